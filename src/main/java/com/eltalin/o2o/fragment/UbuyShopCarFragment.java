/*
 * Shows the user's shopping cart as an expandable list of shops, each holding its goods, and lets
 * the user tick goods, change quantities, delete a shop or clear everything, then check out. Cart
 * rows live in the local database through SysDBUtils; initDBData reloads them, drops square-shop
 * rows and groups the rest by shop id into both shopMap and shopCarListBean, which the adapter
 * displays. Each change goes through updateGoods or the adapter's check callbacks, is written to
 * the database, is broadcast as a CommonEvent with key 51, and ends in calculate, which totals the
 * ticked goods, applies purchase limits and promotion rules, and decides whether the minimum order
 * is met. Checkout runs onClick, then getSettings, then submit, then getShopInfo, which hands the
 * chosen goods to JumpUtil.gotoXD. The fragment joins EventBus when its view is created and leaves
 * in onDestroy, so cart changes posted elsewhere reload this list.
 */
package com.eltalin.o2o.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.eltalin.baidushenghuo.activity.RegisterActivity;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.HasBuyCountBean;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarListBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.ActivityUtils;
import com.eltalin.common.utils.ColorUtil;
import com.eltalin.o2o.activity.common.LoginActivityV2;
import com.eltalin.o2o.adapter.UbuyShopCarAdapter;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * Handles its own clicks for the clear, back and checkout controls, so initView and showBack
 * register this as the listener.
 */
public class UbuyShopCarFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 1 when the ticked total reaches the startFree threshold and 0 when it doesn't; only
     * calculate writes it and submit reads it. It keeps its last value whenever startFree is
     * empty.
     */
    private int isBuy = 1;
    /**
     * Order setting from the server settings reply, passed unchanged to JumpUtil.gotoXD; it stays
     * at its previous value when the request fails or the field is null.
     */
    private int hasOrder = 1;

    private SharePreferenceUtils sharePreferenceUtils;
    private ExpandableListView exListView;
    private UbuyShopCarAdapter shopCarAdapter;
    private TextView tv_right, tv_money, tv_no_reason, tv_start, tv_back, tv_view, tv_yunfei, tv_huodonng;
    private TextView txt_sum;
    private TextView mTvTitle;
    private ImageView iv_no_reason, iv_delete_all, tv_number;
    /**
     * Count badge attached to the tv_number image; calculate sets it to the summed quantity of
     * ticked goods, with setHideOnNull turned on.
     */
    private BadgeView badgeView;
    /**
     * Groups shown by the adapter, one per shop. The adapter is built on this list object, so the
     * code only clears and refills it and never assigns a new list.
     */
    private List<ShopCarListBean> shopCarListBean = new ArrayList<ShopCarListBean>();
    /**
     * The same goods keyed by shop id; initDBData builds each ShopCarListBean from these lists,
     * and updateGoods uses the map to find a shop's existing rows.
     */
    private Map<Long, List<ShopCarBean>> shopMap = new HashMap<Long, List<ShopCarBean>>();
    private RelativeLayout ll_empty;
    /**
     * Goods ticked at the last checkout attempt; submit clears and refills it, and this list
     * object is what gets passed on to the order page.
     */
    private List<ShopCarBean> submitGoodsBean = new ArrayList<ShopCarBean>();
    /**
     * Promotion rules read by setHuoDong; calculate replaces it with the rules of a ticked good's
     * shop and then appends the rules stored under shop id -1.
     */
    private List<GameRuleBean> gameRuleBeanList = new ArrayList<>();
    private View view;
    private LinearLayout ll_head;
    /**
     * True when the ticked goods come from more than one shop; calculate recomputes it and
     * getShopInfo passes it to the order page.
     */
    private Boolean isMoreShop = false;
    private String username;

    private String jsonInfo = "";
    private OPERATING_DATA operatingUtils = null;
    /**
     * Recreated on every onResume; goShopDetail, updateGoods and the event handler send their
     * operation records through it.
     */
    private OperatingSubmitUtils submitUtils = null;
    private ViewGroup layout_head;
    /**
     * Whether the status-bar spacer is sized; true unless the S_NEED_ADD_STAUSBARHEIGHT argument
     * says otherwise.
     */
    private boolean needAddStatusBarHeight = true;


    /**
     * Argument keys read in onCreateView. The colour and icon values are resource ids, since they
     * go through getResources().getColor and getDrawable, not raw colour ints.
     */
    public class EXTRA_CODE {
        public final static String S_NEED_ADD_STAUSBARHEIGHT = "needAddStatusBarHeight";
        //title背景颜色
        public final static String S_TITLE_BG = "titleBG";
        //title返回按钮渲染色
        public final static String S_TITLE_BACK_ICON = "titleBackIcon";
        //title文字颜色
        public final static String S_TITLE_TEXT_COLOR = "titleTextColor";
        /// 是否显示返回按钮
        public final static String S_SHOW_BACK = "showBack";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ubuy_fragment_shop_car, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        if (getArguments() != null) {
            needAddStatusBarHeight = getArguments().getBoolean(EXTRA_CODE.S_NEED_ADD_STAUSBARHEIGHT, true);
            // Any non-empty string under S_SHOW_BACK shows the back control; the value itself is
            // not otherwise used.
            if (!TextUtils.isEmpty(getArguments().getString(EXTRA_CODE.S_SHOW_BACK))) {
                showBack();
            }
            // Missing keys fall back to colorAccent for the bar, white for the title text and the
            // white back icon.
            int pTitleBG = getArguments().getInt(EXTRA_CODE.S_TITLE_BG, R.color.colorAccent);
            layout_head.setBackgroundColor(getResources().getColor(pTitleBG));
            int pTitleTextColor = getArguments().getInt(EXTRA_CODE.S_TITLE_TEXT_COLOR, R.color.white);
            mTvTitle.setTextColor(getResources().getColor(pTitleTextColor));
            int pTitleBackIcon = getArguments().getInt(EXTRA_CODE.S_TITLE_BACK_ICON, R.drawable.icon_white_back);
            Drawable navi = (Drawable) getResources().getDrawable(pTitleBackIcon);
            // The icon is given an explicit dp_18 square because setCompoundDrawables draws the
            // drawable with the bounds it already has.
            navi.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_18), getResources().getDimensionPixelSize(R.dimen.dp_18));
            // tv_back is assigned only in showBack, so without the show-back argument it is still
            // null and the icon step is skipped.
            if (tv_back != null) {
                tv_back.setCompoundDrawables(navi, null, null, null);
            }
        } else {
            // With no arguments the title keeps its layout colour, except that a light primary
            // colour switches it to black so it stays readable.
            if (ColorUtil.isLightRGB(getResources().getColor(R.color.colorPrimary))) {
                mTvTitle.setTextColor(getResources().getColor(R.color.black));
            }
        }
        // This runs after the arguments are read, so passing false for S_NEED_ADD_STAUSBARHEIGHT
        // skips the spacer lookup entirely.
        if (needAddStatusBarHeight) {
            vStatusbar = view.findViewById(R.id.v_statusbar);
            addStatusBarHeight2StatusView();
        }


        return view;
    }

    /**
     * Finds and shows the back control and routes its clicks to onClick, which calls onBackPressed
     * on the host activity.
     */
    private void showBack() {
        tv_back = view.findViewById(R.id.tv_back);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        String accessToken = SharePreferenceMethodUtils.getAccessToken();
        // Code that sends operation records relies on onResume having run at least once, since
        // this is where submitUtils is created.
        submitUtils = new OperatingSubmitUtils();
        if (TextUtils.isEmpty(accessToken)) {
            tv_no_reason.setText(getResources().getString(R.string.No_logged_in));
            iv_no_reason.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_denglu));

        } else {
            tv_no_reason.setText(getResources().getString(R.string.Shopping_cart_empty));
            iv_no_reason.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_gouwuc));

        }
    }

    /**
     * Looks up the views, sets the title and the Clear action, and attaches the badge; it must run
     * before initData, which uses exListView, badgeView and the text views.
     */
    private void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        username = SharePreferenceMethodUtils.getShareUserName();
        tv_view = (TextView) view.findViewById(R.id.tv_view);
        tv_no_reason = (TextView) view.findViewById(R.id.tv_no_reason);
        iv_no_reason = (ImageView) view.findViewById(R.id.iv_no_reason);
        mTvTitle = (TextView) view.findViewById(R.id.tv_main_title);
        iv_delete_all = view.findViewById(R.id.img_delete);
        tv_number = (ImageView) view.findViewById(R.id.tv_number);
        tv_huodonng = view.findViewById(R.id.tv_huodonng);
        tv_yunfei = view.findViewById(R.id.tv_yunfei);
        txt_sum = view.findViewById(R.id.txt_sum);
        tv_start = view.findViewById(R.id.tv_start);
        tv_money = view.findViewById(R.id.tv_money);
        exListView = (ExpandableListView) view
                .findViewById(R.id.exListView);
        ll_empty = view.findViewById(R.id.ll_empty);
        ll_head = view.findViewById(R.id.ll_head);
        layout_head = view.findViewById(R.id.layout_head);
        tv_right = view.findViewById(R.id.tv_main_right);
        tv_right.setText(GetTextUtil.getResText(getContext(), R.string.Clear));
        tv_right.setOnClickListener(this);
        tv_right.setVisibility(View.VISIBLE);
        // The list shows ll_empty by itself whenever the adapter has no groups.
        exListView.setEmptyView(ll_empty);
        mTvTitle.setText(R.string.Tab_Order);
        // This second setText replaces the one above, so the bar reads Shopping_Cart.
        mTvTitle.setText(R.string.Shopping_Cart);
        badgeView = new BadgeView(getActivity());
        badgeView.setTargetView(tv_number);
        badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);

        txt_sum.setOnClickListener(this);
        // tv_view is shown only when the stored banner show type is exactly "1".
        if ("1".equals(SharePreferenceMethodUtils.getUserBannerShowType())) {
            tv_view.setVisibility(View.VISIBLE);
        } else {
            tv_view.setVisibility(View.GONE);
        }
    }

    // 初始化数据
    private void initData() {
        // The adapter wraps shopCarListBean itself, so clears and adds on that list appear once
        // notifyDataSetChanged is called.
        shopCarAdapter = new UbuyShopCarAdapter(shopCarListBean, getActivity(), 100);
        exListView.setAdapter(shopCarAdapter);

        shopCarAdapter
                .setCheckInterface(new UbuyShopCarAdapter.CheckInterface() {
                    @Override
                    public void checkGroup(int groupPosition, boolean isChecked) {
                        List<ShopCarBean> childList = shopCarListBean.get(groupPosition)
                                .getGoods();
                        shopCarListBean.get(groupPosition).setChoosed(isChecked);
                        if (childList != null && childList.size() > 0) {
                            for (int i = 0; i < childList.size(); i++) {
                                shopCarListBean.get(groupPosition).getGoods()
                                        .get(i).setChoosed(isChecked);
                                SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarListBean.get(groupPosition).getGoods().get(i));
                            }
                        }
                        shopCarAdapter.notifyDataSetChanged();
                        calculate();
                    }

                    @Override
                    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
                        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarListBean.get(groupPosition).getGoods().get(childPosition));
                        calculate();
                    }
                });
        shopCarAdapter.setShopCarListener(new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean good, int type) {
                updateGoods(good, type, true, true);
            }

            @Override
            public void updateProduct(ShopCarBean good, int type, boolean needReInitMap) {

                Integer canBuyType = good.getCanBuyType();
                getHasBuyCount(good, canBuyType, type);

            }

            @Override
            public void delShop(Long shopId) {
                SysDBUtils.getInstance().clearShopCar(shopId);
                if (shopCarListBean.size() > 0) {
                    for (int i = shopCarListBean.size() - 1; i >= 0; i--) {
                        if (shopId.equals(shopCarListBean.get(i).getShopId())) {
                            shopCarListBean.remove(i);
                            shopMap.remove(shopId);
                        }

                    }
                    shopCarAdapter.notifyDataSetChanged();
                }
                initDBData();
                EventBus.getDefault().post(new CommonEvent(51, 3, shopId));
            }
        });
        shopCarAdapter.setOnItemDetailClickListener(new UbuyShopCarAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(Long sId, String sname) {
                goShopDetail(sId, sname);
            }
        });
        // Before initDBData has run the list is usually empty, so the expansion that matters on
        // first creation is the one at the end of initDBData.
        for (int i = 0; i < shopCarAdapter.getGroupCount(); i++) {
            exListView.expandGroup(i);
        }
        initDBData();
        calculate();

    }

    /**
     * Asks before clearing: an empty cart only gets a toast, and the dialog opens only while the
     * host activity exists and isn't destroyed. Only the Sure button runs clearAllGoodsInShopCar;
     * Cancel just closes the dialog.
     */
    private void confirmClearAll() {
        if (!ValidateUtil.isAbsList(shopCarListBean)) {
            ToastUtils.showShort(GetTextUtil.getResText(getContext(), R.string.Shopping_cart_is_empty));
            return;
        }
        FragmentActivity ac = getActivity();
        if (ac != null && !ActivityUtils.isDestroy(ac)) {
            final PromptDialog infoDialog = new PromptDialog(ac);
            PromptButton btn_sure = new PromptButton(GetTextUtil.getResText(getContext(), R.string.Sure), new PromptButtonListener() {
                @Override
                public void onClick(PromptButton button) {
                    infoDialog.dismiss();
                    clearAllGoodsInShopCar();
                }
            });
            PromptButton btn_cancel = new PromptButton(GetTextUtil.getResText(getContext(), R.string.Cancel), new PromptButtonListener() {
                @Override
                public void onClick(PromptButton button) {
                    infoDialog.dismiss();
                }
            });
            infoDialog.showWarnAlert(GetTextUtil.getResText(getContext(), R.string.Clear_ShopCar) + "?", btn_cancel, btn_sure);
        }
    }

    /**
     * Deletes each shop's rows from the database, empties both in-memory structures and posts key
     * 51 op 3 with a null object. That post is what updates totals and the badge, because this
     * fragment's own handler reloads and recalculates on op 3; this method never calls calculate.
     * Null groups skip the database step but are still dropped by clear().
     */
    private void clearAllGoodsInShopCar() {
        if (ValidateUtil.isAbsList(shopCarListBean)) {
            for (int i = 0; i < shopCarListBean.size(); i++) {
                ShopCarListBean item = shopCarListBean.get(i);
                if (item != null) {
                    SysDBUtils.getInstance().clearShopCar(item.getShopId());
                }
            }
            shopCarListBean.clear();
            shopMap.clear();
            shopCarAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new CommonEvent(51, 3, null));
        }
    }

    /**
     * Refreshes a good's purchase limit before a quantity change. On status 1 with info present,
     * canBuyType null or 0 gives limitCount -1; otherwise, if canBuyTimes is positive and the
     * bought count has reached it, limitCount becomes 0 with a warning toast, else it becomes
     * canBuyCount. For example canBuyTimes 3 with 3 already bought gives 0, while canBuyTimes 0
     * never blocks.
     */
    private void getHasBuyCount(final ShopCarBean product, Integer canBuyType, int type) {
        int buyFlag = 0;
        // Only canBuyType 2 sends buy flag 1; null and every other value send 0.
        if (canBuyType != null && canBuyType == 2) {
            buyFlag = 1;  // 月购买
        }
        ApiOrderActions.getGoodsHasBuyCount("" + product.getGoodsId(), "" + buyFlag, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                try {
                    HasBuyCountBean hasBuyCountBean = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                    if (1 == hasBuyCountBean.getStatus()) {
                        if (hasBuyCountBean.getInfo() != null) {
                            if (canBuyType != null && canBuyType != 0) {
                                // 判断可买次数
                                Integer hasBuyCount = Integer.valueOf(hasBuyCountBean.getInfo().toString());
                                // 超出限购了
                                // canBuyTimes 0 sets no limit on times.
                                if (product.getCanBuyTimes() > 0 && hasBuyCount >= product.getCanBuyTimes()) {
                                    ToastUtil.showToast(getActivity(), R.string.Restricted_purchases_reached);
                                    product.setLimitCount(0);
                                } else {
                                    product.setLimitCount(product.getCanBuyCount());
                                }
                            } else {
                                product.setLimitCount(-1);
                            }
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), hasBuyCountBean.getError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on every success path, including a status other than 1, so the quantity
                // change is applied even when the limit could not be refreshed.
                updateGoods(product, type, true, true);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The change is still applied when the request fails, with the limit left as it
                // was.
                updateGoods(product, type, true, true);
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * Sends an et_si operation record with the shop id and name, plus the user name when there is
     * one, before opening the shop page.
     */
    private void goShopDetail(Long shopId, String shopName) {
        operatingUtils = new OPERATING_DATA();
        if (ValidateUtil.isNotNull(username)) {
            operatingUtils.setUser(username);
        }
        operatingUtils.setOper("et_si");
        operatingUtils.setEst("other");
        operatingUtils.setSid(shopId);
        operatingUtils.setSne(shopName);
        jsonInfo = operatingUtils.jsonInfo();
        submitUtils.submitData(jsonInfo);
        ShopUtils.gotoShop(getActivity(), "" + shopId);
    }

    /**
     * 初始化数据
     */
    private void initDBData() {
        // Both structures are emptied first so that reloading never duplicates groups.
        if (shopCarListBean != null && shopCarListBean.size() > 0) {
            shopCarListBean.clear();
        }
        if (shopMap != null && shopMap.size() > 0) {
            shopMap.clear();
        }

        // Rows are loaded for username, which is assigned only in initView.
        List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbShopGoodsList(username);
        List<ShopCarBean> resultList = new ArrayList<>();

        //过滤掉那些广场数据
        for (ShopCarBean dbGoods : dbGoodsList) {
            // A null squareShop flag counts as false, so such rows are kept.
            if (dbGoods.getSquareShop() != null && dbGoods.getSquareShop()) {
                continue;
            } else {
                resultList.add(dbGoods);
            }

        }

        if (resultList.size() > 0) {
            for (int i = 0; i < resultList.size(); i++) {
                ShopCarBean shopCarBeanTemp = resultList.get(i);
                if (shopCarBeanTemp != null) {
                    List<ShopCarBean> goodsList;
                    // Rows of one shop end up in a single list, in the order the database returned
                    // them.
                    if (shopMap.containsKey(resultList.get(i).getShopId())) {
                        // 获取出该组对应的child:
                        goodsList = shopMap.get(resultList.get(i).getShopId());
                    } else {
                        // 创建该组对应的child:
                        goodsList = new ArrayList<ShopCarBean>();
                    }
                    goodsList.add(resultList.get(i));
                    shopMap.put(resultList.get(i).getShopId(), goodsList);
                }
            }
            // Groups are added in HashMap iteration order, so the shop order on screen need not
            // follow the database order.
            if (shopMap.size() > 0) {
                for (Map.Entry<Long, List<ShopCarBean>> entry : shopMap.entrySet()) {
                    Long key = entry.getKey();
                    List<ShopCarBean> value = (ArrayList<ShopCarBean>) entry.getValue();
                    // Each group takes its name, image and delivery flags from its first good;
                    // every list built above holds at least one row.
                    if (value != null && value.get(0) != null) {
                        ShopCarBean shopCarBeanTemp = value.get(0);
                        ShopCarListBean listBean = new ShopCarListBean(key, shopCarBeanTemp.getShopName(), shopCarBeanTemp.getImageUrl(), shopCarBeanTemp.getIsPeisong(), shopCarBeanTemp.getIsDaodian(), value);
                        // In business-district mode ("1") the group header shows the good's school
                        // name instead of the shop name.
                        if (SharePreferenceMethodUtils.getIsBusinessDistrict().equals("1")) {
                            listBean.setShopName(shopCarBeanTemp.getSchoolName());
                        }
                        if (ValidateUtil.isNotNull(shopCarBeanTemp.getShopNameLang())) {
                            listBean.setShopNameLang(shopCarBeanTemp.getShopNameLang());
                        } else {
                            listBean.setShopNameLang("");
                        }
                        listBean.setSupportMuchShopOrder(shopCarBeanTemp.getSupportMuchShopOrder());
                        shopCarListBean.add(listBean);
                    }
                }
            }
            // The fee text starts from the first good of the first group; calculate later
            // overwrites it from the last ticked good.
            tv_yunfei.setText(getResources().getString(R.string.Distribution) + sysCommon.getMoneyFlag(getContext()) + shopCarListBean.get(0).getGoods().get(0).getYunfei());

        } else {
            // With no rows the badge goes to zero and the total text is emptied.
            badgeView.setBadgeCount(0);
            badgeView.setHideOnNull(true);
            tv_money.setText("");
        }
        // setChoosed runs before the refresh so unticked goods appear unticked straight away.
        setChoosed();
        shopCarAdapter.notifyDataSetChanged();
        if (shopCarAdapter.getGroupCount() > 0) {
            for (int i = 0; i < shopCarAdapter.getGroupCount(); i++) {
                exListView.expandGroup(i);
            }
        }
    }

    /**
     * Unticks goods after a reload. With a stored "userSelectedshopId", only that shop's group and
     * all its goods are unticked; without one, the goods are unticked only when exactly one group
     * exists. Long.parseLong throws NumberFormatException if the stored id isn't numeric, and ==
     * compares the unboxed long values.
     */
    private void setChoosed() {
        if (shopCarListBean.size() > 0) {
            String shopId = sharePreferenceUtils.getString("userSelectedshopId", "");
            if (!TextUtils.isEmpty(shopId)) {
                for (int i = 0; i < shopCarListBean.size(); i++) {

                    if (shopCarListBean.get(i).getShopId() == Long.parseLong(shopId)) {
                        shopCarListBean.get(i)
                                .setChoosed(false);
                        for (int j = 0; j < shopCarListBean.get(i).getGoods().size(); j++) {
                            shopCarListBean.get(i).getGoods()
                                    .get(j).setChoosed(false);

                        }
                    }
                }
            } else {
                if (shopCarListBean.size() == 1) {
                    if (shopCarListBean.get(0).getGoods() != null) {
                        for (int i = 0; i < shopCarListBean.get(0).getGoods().size(); i++) {
                            shopCarListBean.get(0).getGoods()
                                    .get(i).setChoosed(false);
                        }
                    }
                }


            }
        }

    }

    // 修改数据库
    private void updateGoods(ShopCarBean bean, int type, boolean needUpdateDb, boolean needNotify) {

        // Applies one quantity change to memory, then to the database and to other listeners, and
        // recalculates. type matters here only when the shop has no rows yet, where 1 creates a
        // group and 2 removes the map entry; it is also posted as the event op.
        if (bean == null) return;


        Long shopId = bean.getShopId();

        // Rows are matched by markId, not goods id, so two rows of one good with different markIds
        // stay separate.
        List<ShopCarBean> goodsList = shopMap.get(shopId);
        boolean isNew = false;
        if (goodsList != null && goodsList.size() > 0) {
            // Walks backwards so removing index i leaves earlier indices valid. A match whose
            // number is 0 or less is removed and reported as an sc_goods record of type 0; any
            // match sets isNew, which here means an existing row was found.
            for (int i = goodsList.size() - 1; i >= 0; i--) {
                if (goodsList.get(i) != null) {
                    if (bean.getMarkId() - goodsList.get(i).getMarkId() == 0) {
                        if (bean.getNumber() <= 0) {
                            goodsList.remove(i);
                            operatingUtils = new OPERATING_DATA();
                            if (ValidateUtil.isNotNull(username)) {
                                operatingUtils.setUser(username);
                            }
                            operatingUtils.setOper("sc_goods");
                            operatingUtils.setType(0);
                            operatingUtils.setSid(shopId);
                            operatingUtils.setSne(bean.getShopName());
                            operatingUtils.setGid(bean.getGoodsId());
                            operatingUtils.setGne(bean.getGoodsName());
                            jsonInfo = operatingUtils.jsonInfo();
                            submitUtils.submitData(jsonInfo);
                        }
                        isNew = true;
                    }
                }
            }

            // No row with this markId yet, so the bean is appended to the shop's list.
            if (isNew == false) {
                shopMap.get(shopId).add(bean);
            }
        } else {

            // type 1 with no rows for the shop builds a one-item group and registers it in both
            // the group list and the map.
            if (type == 1) {
                List<ShopCarBean> goodsList1 = new ArrayList<>();
                goodsList1.add(bean);
                ShopCarListBean item = new ShopCarListBean(shopId, bean.getShopName(), bean.getImageUrl(), bean.getIsPeisong(), bean.getIsDaodian(), goodsList1);
                if (SharePreferenceMethodUtils.getIsBusinessDistrict().equals("1")) {
                    item.setShopName(bean.getSchoolName());
                }
                this.shopCarListBean.add(item);
                shopMap.put(shopId, goodsList1);
            } else if (type == 2) {
                shopMap.remove(shopId);
            }

        }


        // Second pass over the displayed groups: the matching row is dropped when its own number
        // is 0 or less, otherwise it takes the bean's number, and any group left with no goods is
        // removed. Going backwards keeps both kinds of removal from skipping entries.
        if (shopCarListBean != null && shopCarListBean.size() > 0) {
            for (int i = shopCarListBean.size() - 1; i >= 0; i--) {
                if (shopCarListBean.get(i) != null) {
                    List<ShopCarBean> beanList = shopCarListBean.get(i).getGoods();
                    if (beanList != null && beanList.size() > 0) {
                        for (int j = beanList.size() - 1; j >= 0; j--) {

                            if (beanList.get(j) != null) {
                                if (bean.getMarkId() - shopCarListBean.get(i).getGoods().get(j).getMarkId() == 0) {
                                    if (beanList.get(j).getNumber() <= 0) {
                                        shopCarListBean.get(i).getGoods().remove(j);
                                    } else {
                                        shopCarListBean.get(i).getGoods().get(j).setNumber(bean.getNumber());
                                    }
                                }
                            }
                        }
                    }

                    if (shopCarListBean.get(i).getGoods().size() <= 0) {
                        shopCarListBean.remove(i);
                    }
                }
            }
            shopCarAdapter.notifyDataSetChanged();
            // Groups are re-expanded only when no existing row matched.
            if (isNew == false) {
                for (int i = 0; i < shopCarAdapter.getGroupCount(); i++) {
                    exListView.expandGroup(i);
                }
            }
        }
        // Every call in this fragment passes true for both needUpdateDb and needNotify.
        if (needUpdateDb) {
            SysDBUtils.getInstance().saveOrUpdateShopCarBean(bean);
        }
        if (needNotify) {
            // Tags the bean with this class name for receivers; this fragment's handler skips only
            // beans tagged ShopCarFragmentV2, so it also reloads on its own posts.
            bean.setFromPageName(UbuyShopCarFragment.this.getClass().getName());
            EventBus.getDefault().post(new CommonEvent(51, type, bean));
        }


        calculate();
    }

    /**
     * EventBus delivers to methods named onEventMainThread on the main thread, so the view updates
     * here need no posting. Key 51 op 1 or 2 reloads unless the bean is missing or came from
     * ShopCarFragmentV2; op 3 reloads and sends an sc_goods record of type -1; LOGOUT empties the
     * cart.
     */
    public void onEventMainThread(CommonEvent event) {
        int what = event.getKey();
        switch (what) {
            case 51:
                int type = event.getOp();
                if (type == 1 || type == 2) {
                    ShopCarBean shopCarBean = (ShopCarBean) event.getObj();
                    if (shopCarBean == null) {
                        return;
                    }
                    // The page name is compared ignoring case.
                    if (!TextUtils.isEmpty(shopCarBean.getFromPageName()) && "com.eltalin.o2o.fragment.ShopCarFragmentV2".equalsIgnoreCase(shopCarBean.getFromPageName())) {
                        return;
                    }
                    initDBData();
                    calculate();
                } else if (type == 3) {
                    initDBData();
                    calculate();
                    operatingUtils = new OPERATING_DATA();
                    if (ValidateUtil.isNotNull(username)) {
                        operatingUtils.setUser(username);
                    }
                    operatingUtils.setOper("sc_goods");
                    operatingUtils.setType(-1);
                    jsonInfo = operatingUtils.jsonInfo();
                    submitUtils.submitData(jsonInfo);
                }
                break;
            case CommonEventKey.LOGOUT:
                // clearAllGoodsInShopCar does nothing when the list has no groups, so a logout
                // with an empty cart posts no event.
                clearAllGoodsInShopCar();
                break;
        }
    }

    /**
     * Sets the quantity of each good from the last checkout to 0 and saves the whole list in one
     * database call; an empty list is left untouched.
     */
    private void removeAllSubmit() {
        if (submitGoodsBean.size() > 0) {
            for (int i = 0; i < submitGoodsBean.size(); i++) {
                if (submitGoodsBean.get(i) != null) {
                    submitGoodsBean.get(i).setNumber(0);
                }
            }
            SysDBUtils.getInstance().saveOrUpdateShopCarList(submitGoodsBean);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    // 计算
    private void calculate() {
        // Totals the ticked goods and updates the badge, fee, promotion line and checkout button.
        // Per good, limitCount picks the price: -1 or null use price, 0 uses originalPrice, and a
        // positive limit charges price for up to limitCount units and originalPrice for the rest.
        // For example limitCount 2, number 5, price 3 and originalPrice 5 give 2×3 + 3×5 = 21.
        double allPrice = 0.0;
        int count = 0;
        boolean hsaChoosed = false;
        // -100 marks that no ticked good has been seen; the first ticked good's shop replaces it,
        // and a later ticked good from another shop sets isMoreShop.
        Long shopId = -100L;

        String yunfei = "0";
        if (shopCarListBean.size() > 0) {
            isMoreShop = false;
            for (int i = 0; i < shopCarListBean.size(); i++) {
                if (shopCarListBean.get(i) == null)
                    continue;
                List<ShopCarBean> goods = shopCarListBean.get(i).getGoods();
                // A group counts as chosen only if every non-null good in it is ticked; an empty
                // or all-null group stays chosen and also sets hsaChoosed.
                boolean isChooseGroup = true;
                if (goods != null && goods.size() > 0) {

                    for (int j = 0; j < goods.size(); j++) {
                        ShopCarBean good = goods.get(j);
                        if (good != null) {
                            if (good.isChoosed()) {
                                count += good.getNumber();
                                Integer limitCount = good.getLimitCount(); // 0 超出限购，带表原价  -1 不限购，带表优惠价
                                if (limitCount != null) {
                                    if (-1 == limitCount) {
                                        allPrice = DoubleUtil.sum(allPrice, DoubleUtil.mul(good.getNumber(), good.getPrice()));
                                    } else if (limitCount == 0) {
                                        allPrice = DoubleUtil.sum(allPrice, DoubleUtil.mul(good.getNumber(), good.getOriginalPrice()));
                                    } else {

                                        if (limitCount >= good.getNumber()) {
                                            allPrice = DoubleUtil.sum(allPrice, DoubleUtil.mul(good.getNumber(), good.getPrice()));
                                        } else {

                                            allPrice = DoubleUtil.sum(allPrice, DoubleUtil.mul(limitCount, good.getPrice()));
                                            int LeftCount = good.getNumber() - limitCount;
                                            allPrice = DoubleUtil.sum(allPrice, DoubleUtil.mul(LeftCount, good.getOriginalPrice()));

                                        }

                                    }
                                } else {
                                    allPrice = DoubleUtil.sum(allPrice, DoubleUtil.mul(good.getNumber(), good.getPrice()));
                                }

                                // startFree and yunfei are taken from each ticked good in turn, so
                                // the last ticked good decides the minimum order and the fee
                                // shown.
                                startFree = good.getStartFree();
                                yunfei = good.getYunfei();
                                if (!TextUtils.isEmpty(yunfei)) {
                                    tv_yunfei.setText(getResources().getString(R.string.Distribution) + sysCommon.getMoneyFlag(getContext()) + yunfei);
                                } else {
                                    tv_yunfei.setText(getResources().getString(R.string.Distribution) + sysCommon.getMoneyFlag(getContext()) + "0");
                                }

                                if (shopId != -100 && !shopId.equals(good.getShopId())) {
                                    isMoreShop = true;
                                } else {
                                    shopId = good.getShopId();
                                }
                                // The rules are replaced with the current good's shop rules each
                                // time, so the last ticked good's shop wins; they are dropped
                                // below when shops are mixed.
                                gameRuleBeanList.clear();
                                gameRuleBeanList = SysDBUtils.getInstance().getPlatFormBeanList(good.getShopId());

                            } else {
                                isChooseGroup = false;
                            }
                        }
                    }
                }
                if (isChooseGroup) {
                    shopCarListBean.get(i).setChoosed(true);
                    hsaChoosed = true;
                } else {
                    shopCarListBean.get(i).setChoosed(false);
                }
                shopCarAdapter.notifyDataSetChanged();

            }

            if (isMoreShop) {
                gameRuleBeanList.clear();
            }

            // Rules stored under shop id -1 are appended whenever any group exists, whether shops
            // are mixed or not.
            if (SysDBUtils.getInstance().getPlatFormBeanList(-1L) != null && SysDBUtils.getInstance().getPlatFormBeanList(-1L).size() > 0) {
                gameRuleBeanList.addAll(SysDBUtils.getInstance().getPlatFormBeanList(-1L));
            }
        }
        badgeView.setBadgeCount(count);
        badgeView.setHideOnNull(true);
        setHuoDong(allPrice, yunfei);
        // If startFree is empty, isBuy and the button keep their earlier state. Otherwise the
        // pre-discount total is compared: startFree "20" with a total of 15 gives isBuy 0, a grey
        // button and the currency, 20 and charging text, while 20 or more gives isBuy 1 and the
        // delivered text. With no chosen group the text stays blank.
        if (!TextUtils.isEmpty(startFree)) {
            if (allPrice < JYMathDoubleUtils.str2Double(startFree)) {
                isBuy = 0;
                if (hsaChoosed == false) {
                    tv_start.setText("");
                } else {
                    tv_start.setText(getResources().getString(R.string.currency) + startFree + getResources().getString(R.string.charging_fee));

                }
                txt_sum.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black_50));
            } else {
                if (hsaChoosed == false) {
                    tv_start.setText("");
                } else {
                    tv_start.setText(getResources().getString(R.string.Already_delivered));
                }


                txt_sum.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                isBuy = 1;

            }
        }

    }

    /**
     * Picks the promotion rules that fit the total and shows the discounted total. A rule counts
     * when now lies within its start and end and the total reaches its rang. Type 1 keeps the
     * highest qualifying rang and sets off to its award; type 2 also needs the total minus off to
     * reach rang, and the highest such rang names the gift. Example: total 50, a type 1 rule with
     * rang 30 and award 5, then a type 2 rule with rang 40, shows 45 and both texts.
     */
    private void setHuoDong(double price, String yunfei) {
        boolean isHuoDon = false;

        double maxOffer = 0.0;
        String offer = "";
        double maxGift = 0.0;
        String gift = "";
        double off = 0.0;
        if (gameRuleBeanList != null && gameRuleBeanList.size() > 0) {
            for (int i = 0; i < gameRuleBeanList.size(); i++) {
                if (gameRuleBeanList.get(i) != null) {
                    Long time = System.currentTimeMillis();
                    if ((gameRuleBeanList.get(i).getStartTime() <= time && gameRuleBeanList.get(i).getEndTime() >= time) && price >= gameRuleBeanList.get(i).getRang()) {
                        if (1 == gameRuleBeanList.get(i).getGameType()) {
                            if (gameRuleBeanList.get(i).getRang() >= maxOffer) {
                                tv_huodonng.setVisibility(View.VISIBLE);
                                maxOffer = gameRuleBeanList.get(i).getRang();
                                offer = getString(R.string.Enjoy_the_concession_reduce) + getString(R.string.currency) + gameRuleBeanList.get(i).getAward();
                                off = gameRuleBeanList.get(i).getAward();
                                isHuoDon = true;
                            } else {
                                tv_huodonng.setVisibility(View.GONE);
                            }
                        }
                        if (2 == gameRuleBeanList.get(i).getGameType()) {
                            // off holds whatever the type 1 rules earlier in the list set, so rule
                            // order affects which gifts qualify.
                            if ((price - off) >= gameRuleBeanList.get(i).getRang()) {
                                if (gameRuleBeanList.get(i).getRang() >= maxGift) {
                                    maxGift = gameRuleBeanList.get(i).getRang();
                                    gift = "另赠" + gameRuleBeanList.get(i).getSname();
                                    isHuoDon = true;
                                }
                            } else {
                                tv_huodonng.setVisibility(View.GONE);

                            }
                        }

                        // Rewritten after each rule that qualifies, holding the best offer and
                        // gift found so far.
                        tv_huodonng.setText(offer + " " + gift);
                    }
                }
            }
            // The shown total subtracts the chosen reduction, while the minimum-order check in
            // calculate uses the total before it.
            tv_money.setText(sysCommon.getMoneyFlag(getContext()) + DoubleUtil.sub(price, off));

            if (!TextUtils.isEmpty(yunfei)) {
                tv_yunfei.setText(getResources().getString(R.string.Distribution) + sysCommon.getMoneyFlag(getContext()) + yunfei);
            } else {
                tv_yunfei.setText(getResources().getString(R.string.Distribution) + sysCommon.getMoneyFlag(getContext()) + "0");
            }
        } else {
            tv_money.setText(sysCommon.getMoneyFlag(getContext()) + price);
            if (!TextUtils.isEmpty(yunfei)) {
                tv_yunfei.setText(getResources().getString(R.string.Distribution) + sysCommon.getMoneyFlag(getContext()) + yunfei);
            } else {
                tv_yunfei.setText(getResources().getString(R.string.Distribution) + sysCommon.getMoneyFlag(getContext()) + "0");
            }
        }
        // Final visibility follows isHuoDon alone, overriding the per-rule settings made in the
        // loop.
        if (isHuoDon == false) {
            tv_huodonng.setVisibility(View.GONE);
        } else {
            tv_huodonng.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Minimum order amount as text from the last ticked good; it is kept between calls, so it
     * keeps the previous value when nothing is ticked.
     */
    private String startFree;

    /**
     * Refreshes hasOrder from the server settings and then calls submit. A failed request still
     * calls submit with the previous hasOrder; a reply with a status other than 1 only shows its
     * error and goes no further.
     */
    private void getSettings() {
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SettingsBean settingsBean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
                if (1 == settingsBean.getStatus()) {
                    if (settingsBean.getInfo().getHasOrder() != null) {
                        hasOrder = settingsBean.getInfo().getHasOrder();
                    }
                    submit();
                } else {
                    ToastUtil.showToast(getActivity(), settingsBean.getError());
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                submit();
                ToastUtils.showShort(R.string.Network_connection_error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_main_right:
            case R.id.img_delete:
                confirmClearAll();
                break;
            case R.id.tv_back:
                getActivity().onBackPressed();
                break;
            case R.id.txt_sum:


                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    // 跳转到登录页面
                    startActivity(new Intent(getActivity(), LoginActivityV2.class));
                } else {
                    getSettings();
                }


                break;


        }
    }


    /**
     * Last checks before ordering. Without a stored user name it opens the register screen with
     * type WxLogin. Otherwise every ticked good is collected into submitGoodsBean, shopSet and
     * goodsCount, while shopId, isPeisong and isDaodian come from the last group holding a ticked
     * good; that shopId is the one getShopInfo loads.
     */
    private void submit() {
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
            // 需要去登陆了
            Intent registerIntent = new Intent(getActivity(), RegisterActivity.class);
            registerIntent.putExtra("type", "WxLogin");
            startActivity(registerIntent);
        } else {
            if (shopCarListBean.size() > 0) {
                if (submitGoodsBean.size() > 0) {
                    submitGoodsBean.clear();
                }
                Long shopId = null;
                Integer isPeisong = 0;
                int isDaodian = 0;
                int goodsCount = 0;
                Set<Long> shopSet = new HashSet<>();
                for (int i = 0; i < shopCarListBean.size(); i++) {
                    if (shopCarListBean.get(i) == null)
                        continue;
                    List<ShopCarBean> goods = shopCarListBean.get(i).getGoods();
                    if (goods != null && goods.size() > 0) {
                        for (int j = 0; j < goods.size(); j++) {
                            ShopCarBean good = goods.get(j);
                            if (good != null && good.isChoosed()) {
                                shopSet.add(good.getShopId());
                                goodsCount += good.getNumber();
                                submitGoodsBean.add(good);
                                shopId = shopCarListBean.get(i).getShopId();
                                isPeisong = shopCarListBean.get(i).getIsPeisong();
                                isDaodian = shopCarListBean.get(i).getIsDaodian();
                            }
                        }
                    }
                }
                // Null or "0" allows one shop per order, "1" allows several only if each chosen
                // shop's group has supportMuchShopOrder true, and "2" adds no check.
                String hasMuchShopOrderSet = SharePreferenceMethodUtils.getHasMuchShopOrderSet();
                if ((ValidateUtil.isNull(hasMuchShopOrderSet) || hasMuchShopOrderSet.equals("0"))) { //只能结算一家
                    if (shopSet.size() > 1) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.only_good));
                        return;
                    }
                } else if (ValidateUtil.isNotNull(hasMuchShopOrderSet) && hasMuchShopOrderSet.equals("1")) {  //可以结算多家 但是这种情况只能结算支持合单拼单的
                    if (shopSet.size() > 1) {
                        for (Long shopIdItem : shopSet) {
                            // The loop variable shadows the field of the same name, so inside this
                            // loop it is a single group.
                            for (ShopCarListBean shopCarListBean : shopCarListBean) {
                                if (shopCarListBean != null && shopCarListBean.getShopId() != null && shopCarListBean.getShopId() - shopIdItem == 0) {
                                    if (shopCarListBean.getSupportMuchShopOrder() == null || !shopCarListBean.getSupportMuchShopOrder()) {
                                        ToastUtils.showShort(R.string.You_Choice_Shops_Have_UnMuchOrderShop);
                                        return;
                                    }
                                }
                            }
                        }

                    }

                } else if (ValidateUtil.isNotNull(hasMuchShopOrderSet) && hasMuchShopOrderSet.equals("2")) {  //可以结算多家 不止合单拼单的

                }

                // For example isPeisong 1, isDaodian 0 and isBuy 0 stop with the delivery message,
                // while isPeisong 0 always goes ahead, whatever isBuy is.
                if (goodsCount > 0) {
                    // The minimum-order check (isBuy) is enforced only for shops that deliver.
                    if (isDaodian == 1 && isPeisong == 1) {
                        if (isBuy == 1) {
                            getShopInfo(shopId,submitGoodsBean);
                        } else {
                            ToastUtil.showToast(getActivity(), getResources().getString(R.string.Unsatisfactory_delivery));
                        }
                    } else if (isPeisong == 1 && isBuy != 1) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.Unsatisfactory_delivery));
                    } else {
                        getShopInfo(shopId,submitGoodsBean);
                    }
                } else {

                    // Reached when the ticked quantities add up to 0 or less, including when
                    // nothing is ticked.
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.Please_choose_merchandise));
                }
            }
        }
    }

    // 获取店铺信息后跳转到下单页面
    private void getShopInfo(Long shopId,List<ShopCarBean> selectedShopGoods) {
        // Shows a progress dialog, loads the shop and opens the order page with the chosen goods,
        // hasOrder and isMoreShop. The dialog is hidden on both outcomes; a failure, a status
        // other than 1 or missing info leaves the user on the cart with no message.
        sysCommon.showProgressDialog(getContext());
        ApiHomeActions.getShopInfo("" + shopId, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                try {
                    ShopInfoBean shopInfoBean = new Gson().fromJson(responseInfo.result, ShopInfoBean.class);
                    if (shopInfoBean != null) {
                        if (1 == shopInfoBean.getStatus()) {
                            if (shopInfoBean.getInfo() != null) {
                                JumpUtil.gotoXD(getContext(), shopInfoBean.getInfo(),selectedShopGoods, hasOrder, isMoreShop);
                            }
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                sysCommon.hideProgressDialog();
            }
        });
    }


}
