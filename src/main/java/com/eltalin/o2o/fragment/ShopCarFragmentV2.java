/*
 * Shows the locally stored shopping cart as shop groups in an expandable list, keeps it in step
 * with the local database and with other pages through EventBus, and prices the chosen goods.
 * Goods are loaded from SysDBUtils into shopCarListBean, the list the adapter shows, and into
 * shopMap, the same goods keyed by shop id. Adapter callbacks and EventBus events change both
 * structures, write the DB and call calculate, which totals the chosen goods, applies
 * limited-purchase pricing and activity rules, and sets the isBuy minimum-order flag. Checkout
 * runs click, then getSettings, then submit, then getShopInfo, with submit enforcing the shop,
 * agent and minimum-amount rules. The paths that record user operations use submitUtils, which is
 * created in onResume.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.eltalin.o2o.adapter.ShopCarAdapterV2;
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

/***
 * 购物车
 */
public class ShopCarFragmentV2 extends BaseFragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView; initView and showBack find every child through it, so it
     * must be set before they run.
     */
    private View view;
    /**
     * Attached to tv_number in initView; calculate sets it to the total quantity of chosen goods
     * and hides it at zero.
     */
    private BadgeView badgeView;//角标控件
    private ExpandableListView exListView;
    private TextView tv_view;
    private ImageView tv_number;
    private TextView tv_yunfei;
    private TextView txt_sum;
    private TextView tv_start;
    private TextView tv_huodonng;
    private TextView tv_money;
    private TextView mTvTitle;
    private ImageView iv_delete_all;
    private SharePreferenceUtils sharePreferenceUtils;
    private String username;
    private RelativeLayout ll_empty;
    private LinearLayout ll_head;
    private TextView tv_no_reason;
    private ImageView iv_no_reason;
    /**
     * isBuy is 1 when the chosen total meets the minimum order amount and 0 when it does not, and
     * calculate sets it; hasOrder is refreshed from the settings response and passed on in
     * getShopInfo. Both start at 1.
     */
    private int isBuy = 1, hasOrder = 1;
    private ViewGroup layout_head;
    /**
     * Shop groups shown by the adapter; initDBData rebuilds it, and updateGoods, delShop and the
     * clear methods edit it in place, each followed by notifyDataSetChanged.
     */
    private List<ShopCarListBean> shopCarListBean = new ArrayList<>();
    /**
     * Goods grouped by shop id, kept alongside shopCarListBean; updateGoods looks here first to
     * decide whether a good is new, changed or removed.
     */
    private Map<Long, List<ShopCarBean>> shopMap = new HashMap<>();
    /**
     * Chosen goods collected by submit and passed to getShopInfo; cleared at the start of every
     * submit that has shop groups.
     */
    private List<ShopCarBean> submitGoodsBean = new ArrayList<>();
    /**
     * Activity rules read by setHuoDong; calculate rebuilds it on every call.
     */
    private List<GameRuleBean> gameRuleBeanList = new ArrayList<>();
    private ShopCarAdapterV2 shopCarAdapter;
    /**
     * True when calculate finds chosen goods from more than one shop; shop rules are then dropped,
     * and the flag is passed on at checkout.
     */
    private Boolean isMoreShop = false;
    private TextView tv_back;
    /**
     * Minimum order amount of the last chosen good seen by calculate. It is not reset between
     * calls, so it keeps its last value when nothing is chosen.
     */
    private String startFree;
    private String jsonInfo = "";
    /**
     * operatingUtils is rebuilt for each recorded user action, and submitUtils sends the resulting
     * JSON.
     */
    private OPERATING_DATA operatingUtils = null;
    private OperatingSubmitUtils submitUtils = null;
    /**
     * Read from the S_NEED_ADD_STAUSBARHEIGHT argument; when true, onCreateView pads the status
     * bar view.
     */
    private boolean needAddStatusBarHeight = true;

    /**
     * Registers with EventBus behind an isRegistered guard, because onCreateView can run again for
     * the same instance, which stays registered until onDestroy. It then binds views, loads the
     * cart and styles the title bar from arguments. Color and icon arguments are resource ids, not
     * color values, and each has a default. S_SHOW_BACK shows the back button for any non-empty
     * string. Without arguments, the title text turns black when the primary color is light.
     * vStatusbar and addStatusBarHeight2StatusView are inherited from BaseFragment.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shop_car_v2, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        if (getArguments() != null) {
            needAddStatusBarHeight = getArguments().getBoolean(EXTRA_CODE.S_NEED_ADD_STAUSBARHEIGHT, true);
            if (!TextUtils.isEmpty(getArguments().getString(EXTRA_CODE.S_SHOW_BACK))) {
                showBack();
            }
            int titleBG = getArguments().getInt(EXTRA_CODE.S_TITLE_BG, com.mobile.auth.R.color.colorAccent);
            layout_head.setBackgroundColor(getResources().getColor(titleBG));
            int title_text_color = getArguments().getInt(EXTRA_CODE.S_TITLE_TEXT_COLOR, R.color.white);
            mTvTitle.setTextColor(getResources().getColor(title_text_color));

            int title_back_icon = getArguments().getInt(EXTRA_CODE.S_TITLE_BACK_ICON, com.eltalin.common.R.drawable.icon_white_back);
            Drawable img = getResources().getDrawable(title_back_icon);
            tv_back.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
        } else {
            if (ColorUtil.isLightRGB(getResources().getColor(com.mobile.auth.R.color.colorPrimary))) {
                mTvTitle.setTextColor(getResources().getColor(com.eltalin.common.R.color.black));
            }
        }
        if (needAddStatusBarHeight) {
            vStatusbar = view.findViewById(R.id.v_statusbar);
            addStatusBarHeight2StatusView();
        }

        return view;
    }

    /**
     * Looks tv_back up again and makes it visible and clickable; it needs view, so it only works
     * after inflation.
     */
    private void showBack() {
        tv_back = view.findViewById(R.id.tv_back);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
    }

    /**
     * Creates a fresh OperatingSubmitUtils on every resume and picks the empty-cart message: a
     * login prompt when no access token is stored, otherwise the empty-cart text and icon.
     */
    @Override
    public void onResume() {
        super.onResume();
        String token = SharePreferenceMethodUtils.getAccessToken();
        submitUtils = new OperatingSubmitUtils();
        if (TextUtils.isEmpty(token)) {
            tv_no_reason.setText(getResources().getString(com.eltalin.common.R.string.No_logged_in));
            iv_no_reason.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_denglu));
        } else {
            tv_no_reason.setText(getResources().getString(com.eltalin.common.R.string.Shopping_cart_empty));
            iv_no_reason.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_gouwuc));
        }
    }

    /**
     * Binds the views and reads the stored user name, which initDBData uses to query the DB and
     * the operation records use as the user.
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
        tv_huodonng = (TextView) view.findViewById(R.id.tv_huodonng);
        tv_yunfei = (TextView) view.findViewById(R.id.tv_yunfei);
        txt_sum = (TextView) view.findViewById(R.id.txt_sum);
        tv_start = (TextView) view.findViewById(R.id.tv_start);
        tv_money = (TextView) view.findViewById(R.id.tv_money);
        exListView = (ExpandableListView) view.findViewById(R.id.exListView);
        ll_empty = (RelativeLayout) view.findViewById(R.id.ll_empty);
        ll_head = (LinearLayout) view.findViewById(R.id.ll_head);
        layout_head = view.findViewById(R.id.layout_head);
        tv_back = view.findViewById(R.id.tv_back);
        //设置数据为空时的显示
        exListView.setEmptyView(ll_empty);
        mTvTitle.setText(com.eltalin.common.R.string.Tab_Order);
        mTvTitle.setText(com.eltalin.common.R.string.Shopping_Cart);
        //添加角标
        badgeView = new BadgeView(getActivity());
        // The badge is drawn over the top-right corner of tv_number.
        badgeView.setTargetView(tv_number);
        badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        txt_sum.setOnClickListener(this);
        iv_delete_all.setVisibility(View.VISIBLE);
        // A white delete icon is used only when the primary color is not light.
        if (!ColorUtil.isLightRGB(getResources().getColor(com.mobile.auth.R.color.colorPrimary))) {
            iv_delete_all.setImageResource(R.drawable.ic_delete_white);
        }
        iv_delete_all.setOnClickListener(this);
        // tv_view is shown only when the stored banner show type is "1".
        if ("1".equals(SharePreferenceMethodUtils.getUserBannerShowType())) {
            tv_view.setVisibility(View.VISIBLE);
        } else {
            tv_view.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the adapter over shopCarListBean and wires its callbacks, then loads the cart from
     * the DB and computes totals. Each callback changes shared cart state and ends in calculate or
     * updateGoods, so the totals follow every change in the list.
     */
    private void initData() {
        shopCarAdapter = new ShopCarAdapterV2(shopCarListBean, getActivity());
        exListView.setAdapter(shopCarAdapter);
        shopCarAdapter.setCheckInterface(new ShopCarAdapterV2.CheckInterface() {
            @Override
            public void checkGroup(int groupPosition, boolean isChecked) {
                List<ShopCarBean> goodGroup;
                goodGroup = shopCarListBean.get(groupPosition).getGoods();
                shopCarListBean.get(groupPosition).setChoosed(isChecked);
                if (goodGroup != null && goodGroup.size() > 0) {
                    for (int i = 0; i < goodGroup.size(); i++) {
                        shopCarListBean.get(groupPosition).getGoods().get(i).setChoosed(isChecked);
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
            public void updateProduct(ShopCarBean good, int op) {
                updateGoods(good, op, true, true);
            }

            @Override
            public void updateProduct(ShopCarBean good, int op, boolean needCheckLimit) {
                getHasBuyCount(good, good.getCanBuyType(), op);
            }

            @Override
            public void delShop(Long shopId) {
                SysDBUtils.getInstance().clearShopCar(shopId);
                if (shopCarListBean.size() > 0) {//清空某个店铺的商品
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
        /** 店铺详情 */
        shopCarAdapter.setOnItemDetailClickListener(new ShopCarAdapterV2.onItemDetailClickListener() {
            @Override
            public void detailOnClick(Long id, String shopName) {
                goShopDetail(id, shopName);
            }
        });
        //展开所有Group
        for (int i = 0, length = shopCarAdapter.getGroupCount(); i < length; i++) {
            exListView.expandGroup(i);
        }
        initDBData();
        calculate();
    }

    /**
     * Shows a toast when there is nothing to clear and does nothing when the activity is gone;
     * otherwise asks for confirmation, and only the confirm button clears the cart.
     */
    private void confirmClearAll() {
        if (!ValidateUtil.isAbsList(shopCarListBean)) {
            ToastUtils.showShort(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Shopping_cart_is_empty));
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null || ActivityUtils.isDestroy(activity)) {
            return;
        }
        PromptDialog infoDialog = new PromptDialog(activity);//温馨提示
        PromptButton btnSure = new PromptButton(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Sure), new PromptButtonListener() {
            @Override
            public void onClick(PromptButton promptButton) {
                infoDialog.dismiss();
                clearAllGoodsInShopCar();

            }
        });
        PromptButton btnCancel = new PromptButton(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Cancel), new PromptButtonListener() {
            @Override
            public void onClick(PromptButton promptButton) {
                infoDialog.dismiss();
            }
        });
        infoDialog.showWarnAlert(GetTextUtil.getResText(getContext(), R.string.Clear_ShopCar) + "?", btnCancel, btnSure);
    }

    /**
     * Clears each shop's goods in the DB, then empties the local list and map and posts op 3 with
     * a null object so subscribers reload. Logout also runs this.
     */
    private void clearAllGoodsInShopCar() {
        if (ValidateUtil.isAbsList(shopCarListBean)) {
            for (int i = 0; i < shopCarListBean.size(); i++) {
                ShopCarListBean shopCarList = shopCarListBean.get(i);
                if (shopCarList != null) {
                    SysDBUtils.getInstance().clearShopCar(shopCarList.getShopId());
                }
            }
            shopCarListBean.clear();
            shopMap.clear();
            shopCarAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new CommonEvent(51, 3, null));
        }
    }


    //获取商品已经购买的数量
    private void getHasBuyCount(ShopCarBean goods, Integer canBuyType, int op) {
        // canBuyType为2时查询类型传1，否则传0
        int type = canBuyType != null && canBuyType == 2 ? 1 : 0;
        // The goods id and query type are sent as strings. Both callbacks end in updateGoods, so
        // the quantity change is applied even when the limit lookup fails; only limitCount
        // differs.
        ApiOrderActions.getGoodsHasBuyCount(goods.getGoodsId() + "", type + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                try {
                    HasBuyCountBean hasBuyCountBean = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                    if (1 == hasBuyCountBean.getStatus()) {
                        if (hasBuyCountBean.getInfo() != null) {
                            // limitCount drives calculate: -1 prices every unit with getPrice, 0
                            // prices every unit with getOriginalPrice, and a positive n prices the
                            // first n units with getPrice.
                            if (canBuyType == null || canBuyType == 0) {
                                goods.setLimitCount(-1);
                            } else {
                                // info is parsed as an int through its string form; a non-numeric
                                // value throws, is caught below and leaves limitCount unchanged.
                                int hasBuyCount = Integer.valueOf(hasBuyCountBean.getInfo().toString());
                                // Once the bought count reaches canBuyTimes, further units are
                                // charged at the original price.
                                // canBuyTimes 0 sets no limit on times.
                                if (goods.getCanBuyTimes() > 0 && hasBuyCount >= goods.getCanBuyTimes()) {
                                    //商品购买上限
                                    ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Restricted_purchases_reached);
                                    goods.setLimitCount(0);
                                } else {
                                    goods.setLimitCount(goods.getCanBuyCount());
                                }
                            }

                        }
                    } else {
                        //查询商品已购买数量请求失败
                        ToastUtil.showToast(getActivity(), hasBuyCountBean.getError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateGoods(goods, op, true, true);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                updateGoods(goods, op, true, true);
                // On failure the change is applied first and the network error toast follows.
                ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * Records a shop-entry operation with the shop id and name, then opens the shop page. It uses
     * submitUtils, which is set only once onResume has run.
     */
    private void goShopDetail(Long id, String shopName) {
        //提交用户操作信息
        operatingUtils = new OPERATING_DATA();
        if (ValidateUtil.isNotNull(username)) {
            operatingUtils.setUser(username);
        }
        operatingUtils.setOper("et_si");
        operatingUtils.setEst("other");
        operatingUtils.setSid(id);
        operatingUtils.setSne(shopName);
        jsonInfo = "";
        jsonInfo = operatingUtils.jsonInfo();
        submitUtils.submitData(jsonInfo);
        ShopUtils.gotoShop(getActivity(), id + "");
    }

    /**
     * Rebuilds shopCarListBean and shopMap from the goods stored for username. Goods are grouped
     * by shop id, and each group becomes one ShopCarListBean whose shop name, image and delivery
     * flags come from its first good. Group order follows HashMap iteration, which Java leaves
     * unspecified. With no stored goods, the badge and total are cleared. setChoosed then restores
     * the selection, and all groups are expanded.
     */
    private void initDBData() {
        if (shopCarListBean != null && shopCarListBean.size() > 0) {
            shopCarListBean.clear();
        }
        if (shopMap != null && shopMap.size() > 0) {
            shopMap.clear();
        }
        List<ShopCarBean> goodsInDB = SysDBUtils.getInstance().getDbShopGoodsList(username);
        if (goodsInDB != null && goodsInDB.size() > 0) {
            for (int i = 0; i < goodsInDB.size(); i++) {
                if (goodsInDB.get(i) != null) {
                    List<ShopCarBean> goodGroup;
                    // Appends to the shop's existing list or starts a new one; put stores that
                    // same list either way.
                    if (shopMap.containsKey(goodsInDB.get(i).getShopId())) {
                        goodGroup = shopMap.get(goodsInDB.get(i).getShopId());
                    } else {
                        goodGroup = new ArrayList<>();
                    }
                    goodGroup.add(goodsInDB.get(i));
                    shopMap.put(goodsInDB.get(i).getShopId(), goodGroup);
                }
            }
            if (shopMap.size() > 0) {
                for (Map.Entry<Long, List<ShopCarBean>> entry : shopMap.entrySet()) {
                    Long key = entry.getKey();
                    List<ShopCarBean> value = (ArrayList<ShopCarBean>) entry.getValue();
                    if (value != null && value.get(0) != null) {
                        ShopCarBean temp = value.get(0);//组里第一孩子
                        ShopCarListBean shopCarBean = new ShopCarListBean(key,
                                temp.getShopName(), temp.getImageUrl(), temp.getIsPeisong(), temp.getIsDaodian()
                                , value);
                        // When the stored business-district flag is "1", the school name is shown
                        // instead of the shop name.
                        if (SharePreferenceMethodUtils.getIsBusinessDistrict().equals("1")) {
                            shopCarBean.setShopName(temp.getSchoolName());
                        }
                        if (ValidateUtil.isNotNull(temp.getShopNameLang())) {
                            shopCarBean.setShopNameLang(temp.getShopNameLang());
                        } else {
                            shopCarBean.setShopNameLang("");
                        }
                        shopCarBean.setSupportMuchShopOrder(temp.getSupportMuchShopOrder());
                        shopCarListBean.add(shopCarBean);
                    }
                }
            }
            // Shows the delivery fee of the first good in the first group, which depends on
            // HashMap order.
            tv_yunfei.setText(getResources().getString(com.eltalin.common.R.string.Distribution) + sysCommon.getMoneyFlag(getContext())
                    + shopCarListBean.get(0).getGoods().get(0).getYunfei());
        } else {
            badgeView.setBadgeCount(0);
            badgeView.setHideOnNull(true);
            tv_money.setText("");
        }
        setChoosed();
        shopCarAdapter.notifyDataSetChanged();
        //展开所有Group
        if (shopCarAdapter.getGroupCount() > 0) {
            for (int i = 0; i < shopCarAdapter.getGroupCount(); i++) {
                exListView.expandGroup(i);
            }
        }
    }

    /**
     * Restores the selection after a reload. If a shop id is stored under userSelectedshopId, that
     * shop and all its goods are chosen, and the stored value must parse as a long. Otherwise,
     * when the cart holds exactly one shop, all its goods are chosen; with several shops nothing
     * changes. The chosen flags are not saved to the DB here.
     */
    private void setChoosed() {
        if (shopCarListBean.size() > 0) {
            String selectedShopId = sharePreferenceUtils.getString("userSelectedshopId", "");
            if (!TextUtils.isEmpty(selectedShopId)) {
                for (int i = 0; i < shopCarListBean.size(); i++) {
                    // getShopId() is unboxed for the == comparison with the parsed long.
                    if (shopCarListBean.get(i).getShopId() == Long.parseLong(selectedShopId)) {
                        shopCarListBean.get(i).setChoosed(true);
                        for (int j = 0; j < shopCarListBean.get(i).getGoods().size(); j++) {
                            shopCarListBean.get(i).getGoods().get(j).setChoosed(true);
                        }
                    }
                }
            } else {
                if (shopCarListBean.size() == 1) {
                    if (shopCarListBean.get(0).getGoods() != null && shopCarListBean.get(0).getGoods().size() > 0) {
                        for (int j = 0; j < shopCarListBean.get(0).getGoods().size(); j++) {
                            shopCarListBean.get(0).getGoods().get(j).setChoosed(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies a changed good to shopMap and shopCarListBean, then optionally saves it and posts
     * event key 51 with op, and always recalculates. Goods are matched by markId, not by goods id.
     * When the shop has no group yet, op 1 creates a new group holding this good and op 2 drops
     * the map entry; other ops change nothing there.
     */
    private void updateGoods(ShopCarBean goods, int op, boolean savetoDB, boolean sendEvent) {
        if (goods == null) {
            return;
        }
        /**
         * 更新状态存在三种情况
         * 1：本地不存在改商品，则为新添加
         * 2：本地存在该商品，则更新商品
         * 3：本地存在该商品，且商品数量为0，则删除该商品
         * */
        Long shopId = goods.getShopId();
        boolean map = false;
        // Searches the shop's group backwards so that remove(j) does not shift entries not yet
        // visited. A match with number 0 or less is removed and recorded as an operation of type
        // 0. Any match sets map; with no match, the good is appended as new.
        if (shopMap.get(shopId) != null && shopMap.get(shopId).size() > 0) {
            for (int j = shopMap.get(shopId).size() - 1; j >= 0; j--) {
                if (shopMap.get(shopId).get(j) != null) {
                    if ((goods.getMarkId() - shopMap.get(shopId).get(j).getMarkId() == 0)) {
                        if (goods.getNumber() <= 0) {
                            shopMap.get(shopId).remove(j);
                            //提交用户操作信息
                            operatingUtils = new OPERATING_DATA();
                            if (ValidateUtil.isNotNull(username)) {
                                operatingUtils.setUser(username);
                            }
                            operatingUtils.setOper("sc_goods");
                            operatingUtils.setType(0);
                            //店铺信息
                            operatingUtils.setSid(shopId);
                            operatingUtils.setSne(goods.getShopName());
                            //商品信息
                            operatingUtils.setGid(goods.getGoodsId());
                            operatingUtils.setGne(goods.getGoodsName());
                            jsonInfo = "";
                            jsonInfo = operatingUtils.jsonInfo();
                            submitUtils.submitData(jsonInfo);
                        }
                        map = true;
                    }
                }
            }
            if (!map) {
                shopMap.get(shopId).add(goods);
            }
        } else {
            switch (op) {
                case 1: //添加
                    List<ShopCarBean> goodsInDB = new ArrayList<>();
                    goodsInDB.add(goods);
                    ShopCarListBean shopCarBean = new ShopCarListBean(shopId,
                            goods.getShopName(), goods.getImageUrl(), goods.getIsPeisong(), goods.getIsDaodian(),
                            goodsInDB);
                    if (SharePreferenceMethodUtils.getIsBusinessDistrict().equals("1")) {
                        shopCarBean.setShopName(goods.getSchoolName());
                    }
                    shopCarListBean.add(shopCarBean);
                    shopMap.put(shopId, goodsInDB);
                    break;
                case 2://-
                    shopMap.remove(shopId);
                    break;
                default:

                    break;

            }
        }

        // Second pass over the displayed groups: matched goods whose stored number is 0 or less
        // are removed, the others take the new number, and any group left empty is removed.
        // Example: a shop with one good whose number drops to 0 disappears from the list.
        if (shopCarListBean != null && shopCarListBean.size() > 0) {
            for (int i = shopCarListBean.size() - 1; i >= 0; i--) {
                if (shopCarListBean.get(i) != null) {
                    List<ShopCarBean> goodGroup = shopCarListBean.get(i).getGoods();
                    if (goodGroup != null && goodGroup.size() > 0) {
                        for (int j = goodGroup.size() - 1; j >= 0; j--) {
                            if (goodGroup.get(j) != null) {
                                if ((goods.getMarkId() - shopCarListBean.get(i).getGoods().get(j).getMarkId() == 0)) {
                                    if (goodGroup.get(j).getNumber() <= 0) {
                                        shopCarListBean.get(i).getGoods().remove(j);
                                    } else {
                                        shopCarListBean.get(i).getGoods().get(j).setNumber(goods.getNumber());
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
            // Groups are expanded again only when the good was not already present, since a new
            // group may have been added.
            if (!map) {
                //展开所有Group
                for (int i = 0; i < shopCarAdapter.getGroupCount(); i++) {
                    exListView.expandGroup(i);
                }
            }
        }

        if (savetoDB) {
            SysDBUtils.getInstance().saveOrUpdateShopCarBean(goods);
        }
        // fromPageName tags the event with this class so that onEventMainThread skips the echo of
        // its own change.
        if (sendEvent) {
            goods.setFromPageName(this.getClass().getName());//为了标识哪个页面操作的
            EventBus.getDefault().post(new CommonEvent(51, op, goods));
        }
        calculate();
    }

    /**
     * EventBus delivers events here on the main thread by method-name convention. Logout clears
     * the whole cart. For key 51, ops 1 and 2 reload from the DB unless this fragment posted the
     * good. Op 3 reloads and records a cart-clear operation of type -1. delShop and
     * clearAllGoodsInShopCar post op 3, so this handler also runs after this fragment's own
     * clears.
     */
    public void onEventMainThread(CommonEvent event) {
        //清空购物车
        if (event.getKey() == CommonEventKey.LOGOUT) {
            clearAllGoodsInShopCar();
            return;
        }
        if (event.getKey() == 51) {
            switch (event.getOp()) {
                case 1:
                case 2:
                    ShopCarBean goodsBean = (ShopCarBean) event.getObj();
                    if (goodsBean == null) {
                        return;
                    }
                    // The tag is compared case-insensitively with this class's name; without this
                    // check, the post in updateGoods would reload the list it had just changed.
                    if (!TextUtils.isEmpty(goodsBean.getFromPageName()) && ShopCarFragmentV2.class.getName().equalsIgnoreCase(goodsBean.getFromPageName())) {
                        return;
                    }
                    //初始化数据库的数据
                    initDBData();
                    calculate();
                    break;
                case 3:

                    initDBData();
                    calculate();
                    operatingUtils = new OPERATING_DATA();
                    if (ValidateUtil.isNotNull(username)) {
                        operatingUtils.setUser(username);
                    }
                    operatingUtils.setOper("sc_goods");
                    operatingUtils.setType(-1);
                    jsonInfo = "";
                    jsonInfo = operatingUtils.jsonInfo();
                    submitUtils.submitData(jsonInfo);
                    break;
            }
        }

    }

    //提交订单，遍历购物车的商品，把选择的商品数量置为0
    private void removeAllSubmit() {
        // Sets number to 0 on each collected good and writes the list to the DB in one call; with
        // nothing collected, the DB is not touched.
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
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Argument keys read in onCreateView to style the title bar and to decide whether to show the
     * back button and pad the status bar.
     */
    public class EXTRA_CODE {
        public final static String S_TITLE_BG = "titleBG";//背景颜色
        public final static String S_TITLE_TEXT_COLOR = "titleTextColor";//文字颜色
        public final static String S_TITLE_BACK_ICON = "titleBackIcon";//返回图标

        public final static String S_NEED_ADD_STAUSBARHEIGHT = "needAddStatusBarHeight";//需要加前面状态栏的高度
        public final static String S_SHOW_BACK = "showBack";//显示左上角返回按钮
    }

    /**
     * Walks every chosen good once to total quantity and price, note whether chosen goods span
     * several shops, pick the activity rules and mark a shop chosen when all its goods are. It
     * then updates the badge, passes the total to setHuoDong and compares it with startFree to set
     * isBuy and the checkout button color. Money is added with the DoubleUtil helpers.
     */
    private void calculate() {
        List<ShopCarBean> goodGroup;
        int carCount = 0;
        double money = 0;

        int shopSize = shopCarListBean.size();
        String yunfei = "0";
        // -100 marks that no chosen good has been seen yet; the test lastId + 100 != 0 below
        // checks for it.
        Long lastId = -100L;
        boolean anyShopAllChoosed = false;//true:至少有一个店铺的商品全部被选中
        gameRuleBeanList = new ArrayList<>();
        if (shopSize > 0) {
            isMoreShop = false;
            for (int i = 0, shopLength = shopSize; i < shopLength; i++) {
                // A shop counts as fully chosen unless one of its goods is not chosen.
                boolean isAllArey = true;
                if (shopCarListBean.get(i) != null) {
                    goodGroup = shopCarListBean.get(i).getGoods();
                    if (goodGroup != null && goodGroup.size() > 0) {
                        isAllArey = true;
                        for (int j = 0, zz = goodGroup.size(); j < zz; j++) {
                            ShopCarBean good = goodGroup.get(j);
                            if (good != null) {
                                boolean choosed = good.isChoosed();
                                if (choosed) {
                                    carCount += good.getNumber();
                                    //要先判断有没有限购数量
                                    Integer limitCount = good.getLimitCount();
                                    if (limitCount != null) {
                                        if (-1 == limitCount) { //正常价格
                                            money = DoubleUtil.sum(money, DoubleUtil.mul(good.getNumber(), good.getPrice()));
                                        } else if (0 == limitCount) { //正常原价
                                            money = DoubleUtil.sum(money, DoubleUtil.mul(good.getNumber(), good.getOriginalPrice()));
                                        } else if (limitCount >= good.getNumber()) { //限时价格
                                            money = DoubleUtil.sum(money, DoubleUtil.mul(good.getNumber(), good.getPrice()));
                                        } else {  //限时价格：共买5份，有2份限时价格，3分原价
                                            // Example: 5 units, limitCount 2, price 10 and
                                            // original price 15 give 2*10 + 3*15 = 65.
                                            money = DoubleUtil.sum(DoubleUtil.sum(money, DoubleUtil.mul(limitCount, good.getPrice())),
                                                    DoubleUtil.mul(good.getNumber() - limitCount, good.getOriginalPrice()));
                                        }
                                    } else { //没有限购数量
                                        money = DoubleUtil.sum(money, DoubleUtil.mul(good.getNumber(), good.getPrice()));
                                    }
                                    // startFree and yunfei take the values of the last chosen
                                    // good, so with several shops the last shop's values win.
                                    startFree = good.getStartFree();
                                    yunfei = good.getYunfei();
                                    if (!TextUtils.isEmpty(yunfei)) {
                                        tv_yunfei.setText(getResources().getString(com.eltalin.common.R.string.Distribution) + sysCommon.getMoneyFlag(getContext())
                                                + yunfei);
                                    } else {
                                        tv_yunfei.setText(getResources().getString(com.eltalin.common.R.string.Distribution) + sysCommon.getMoneyFlag(getContext())
                                                + "0");
                                    }

                                    // The first chosen good stores its shop id in lastId; any
                                    // later chosen good with a different shop id sets isMoreShop.
                                    if (lastId != null && (lastId + 100 != 0) && (good.getShopId() != null) && (lastId - good.getShopId() != 0)) {
                                        isMoreShop = true;
                                    } else {
                                        lastId = good.getShopId();
                                    }
                                    // Each chosen good replaces the rule list with its own shop's
                                    // rules from the DB, so the last chosen good's shop decides
                                    // which shop rules apply.
                                    gameRuleBeanList.clear();
                                    gameRuleBeanList = SysDBUtils.getInstance().getPlatFormBeanList(good.getShopId());
                                    if (gameRuleBeanList == null) {
                                        gameRuleBeanList = new ArrayList<>();
                                    }
                                } else {
                                    isAllArey = false;
                                }
                            }
                        }
                    }
                    if (isAllArey) {
                        shopCarListBean.get(i).setChoosed(true);
                        anyShopAllChoosed = true;
                    } else {
                        shopCarListBean.get(i).setChoosed(false);
                    }
                    shopCarAdapter.notifyDataSetChanged();
                }
            }
            // With chosen goods from several shops, no shop rules apply; platform-wide rules are
            // then added either way.
            if (isMoreShop) {
                gameRuleBeanList.clear();
            }
            if (SysDBUtils.getInstance().getPlatFormBeanList(Long.valueOf(-1)) != null && SysDBUtils.getInstance().getPlatFormBeanList(Long.valueOf(-1)).size() > 0) {
                gameRuleBeanList.addAll(SysDBUtils.getInstance().getPlatFormBeanList(Long.valueOf(-1))); // -1 代表全平台活动
            }
        } else {
            carCount = 0;
        }
        badgeView.setBadgeCount(carCount);
        badgeView.setHideOnNull(true);
        //活动
        setHuoDong(money, yunfei);
        //是否满起送
        if (!TextUtils.isEmpty(startFree)) {
            // isBuy records whether the chosen total reaches the minimum order amount. submit
            // checks it only for shops that deliver. isBuy changes only when startFree is set.
            if (money < JYMathDoubleUtils.str2Double(startFree)) {
                isBuy = 0;
                // tv_start shows the minimum amount only when at least one shop is fully chosen.
                if (!anyShopAllChoosed) {
                    tv_start.setText("");
                } else {
                    tv_start.setText(getResources().getString(com.eltalin.common.R.string.currency)
                            + startFree + getResources().getString(com.eltalin.common.R.string.charging_fee));
                }
                // The grey background on the checkout button marks that the minimum is not met;
                // submit still checks isBuy itself.
                txt_sum.setBackgroundColor(ContextCompat.getColor(getActivity(), com.eltalin.common.R.color.black_50));
            } else {
                if (!anyShopAllChoosed) {
                    tv_start.setText("");
                } else {
                    tv_start.setText(getResources().getString(com.eltalin.common.R.string.Already_delivered));
                }
                txt_sum.setBackgroundColor(ContextCompat.getColor(getActivity(), com.mobile.auth.R.color.colorAccent));
                isBuy = 1;
            }
        }
    }

    //判断购物车里的商品，是否有活动
    private void setHuoDong(double money, String yunfei) {
        // Among rules valid now whose threshold money meets, the type 1 reduction with the highest
        // threshold sets the discount. The type 2 gift with the highest threshold that money minus
        // the discount found so far still meets sets the gift text. Example: money 100 with
        // reductions 50→5 and 80→12 gives a discount of 12 and shows 88; a gift at 85 then applies
        // because 100 - 12 = 88. The gift check counts only reductions already processed, so list
        // order matters.
        String platFormName = "";
        String shopName = "";
        if (gameRuleBeanList != null && gameRuleBeanList.size() > 0) {
            double maxRang1 = 0;
            double maxRang2 = 0;
            boolean moneyEnough = false;
            double hasReduce = 0;
            for (int i = 0; i < gameRuleBeanList.size(); i++) {
                if (gameRuleBeanList.get(i) != null) {
                    Long now = System.currentTimeMillis();
                    if (gameRuleBeanList.get(i).getStartTime() <= now && gameRuleBeanList.get(i).getEndTime() >= now) {//活动在有效期内
                        if (money >= gameRuleBeanList.get(i).getRang()) {
                            if (1 == gameRuleBeanList.get(i).getGameType()) { //满就减
                                // With >=, a later rule with the same threshold replaces an
                                // earlier one.
                                if (gameRuleBeanList.get(i).getRang() >= maxRang1) {
                                    tv_huodonng.setVisibility(View.VISIBLE);
                                    maxRang1 = gameRuleBeanList.get(i).getRang();
                                    platFormName = getString(com.eltalin.common.R.string.Enjoy_the_concession_reduce) + getString(com.eltalin.common.R.string.currency) + gameRuleBeanList.get(i).getAward();
                                    hasReduce = gameRuleBeanList.get(i).getAward();
                                    moneyEnough = true;
                                } else {
                                    tv_huodonng.setVisibility(View.GONE);
                                }
                            }
                            if (2 == gameRuleBeanList.get(i).getGameType()) { //满就赠
                                if ((money - hasReduce) >= gameRuleBeanList.get(i).getRang()) {
                                    if (gameRuleBeanList.get(i).getRang() >= maxRang2) {
                                        maxRang2 = gameRuleBeanList.get(i).getRang();
                                        shopName = "另赠" + gameRuleBeanList.get(i).getSname();
                                        moneyEnough = true;
                                    }
                                } else {
                                    tv_huodonng.setVisibility(View.GONE);
                                }
                            }
                            tv_huodonng.setText(platFormName + " " + shopName);
                        }
                    }
                }
            }
            tv_money.setText(sysCommon.getMoneyFlag(getContext()) + DoubleUtil.sub(money, hasReduce));
            if (!TextUtils.isEmpty(yunfei)) {
                tv_yunfei.setText(getResources().getString(com.eltalin.common.R.string.Distribution) + sysCommon.getMoneyFlag(getContext())
                        + yunfei);
            } else {
                tv_yunfei.setText(getResources().getString(com.eltalin.common.R.string.Distribution) + sysCommon.getMoneyFlag(getContext())
                        + "0");
            }
            // Final visibility depends only on whether any rule applied, overriding the per-rule
            // toggles above.
            if (!moneyEnough) {
                tv_huodonng.setVisibility(View.GONE);
            } else {
                tv_huodonng.setVisibility(View.VISIBLE);
            }

        } else {
            // Without rules, the full total is shown with no discount.
            tv_money.setText(sysCommon.getMoneyFlag(getContext()) + money);
            if (!TextUtils.isEmpty(yunfei)) {
                tv_yunfei.setText(getResources().getString(com.eltalin.common.R.string.Distribution) + sysCommon.getMoneyFlag(getContext())
                        + yunfei);
            } else {
                tv_yunfei.setText(getResources().getString(com.eltalin.common.R.string.Distribution) + sysCommon.getMoneyFlag(getContext())
                        + "0");
            }
            tv_huodonng.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches settings before checkout. On status 1, hasOrder is refreshed when present and submit
     * runs. On network failure, submit still runs with the previous hasOrder, while any other
     * status only shows the error.
     */
    private void getSettings() {
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SettingsBean bean = new Gson().fromJson(responseInfo.result, SettingsBean.class);//解析数据
                if (1 == bean.getStatus()) {
                    if (bean.getInfo().getHasOrder() != null) {
                        hasOrder = bean.getInfo().getHasOrder();
                    }
                    submit();
                } else {
                    //查询异常
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                submit();
                //"网络连接错误"
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Checkout needs an access token and opens login otherwise. tv_back is clickable only once
        // showBack has run.
        switch (v.getId()) {
            case R.id.txt_sum://提交订单
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    startActivity(new Intent(getActivity(), LoginActivityV2.class));
                } else {
                    getSettings();
                }
                break;
            case R.id.img_delete:
                confirmClearAll();
                break;
            case R.id.tv_back:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }


    /**
     * Requires a stored user name and opens registration otherwise. It collects the chosen goods
     * into submitGoodsBean, counting them and the shops and agents they belong to. It then applies
     * the shop-count rules from the stored multi-shop setting and the minimum-order rule before
     * requesting shop info. shopId, isPeisong and isDaoDian come from the shop of the last chosen
     * good.
     */
    private void submit() {
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
            Intent intent = new Intent(getActivity(), RegisterActivity.class);
            intent.putExtra("type", "WxLogin");
            startActivity(intent);
            return;
        }
        Long shopId = null;
        Integer totalCount = 0;
        Double goodTotal = 0.0;
        Set<Long> shopSet = new HashSet<>();//选中商品所属的店铺
        Set<Long> agentIdSet = new HashSet<>();//当前选中的商品，的店铺所属的agentId
        int isPeisong = 0;
        int isDaoDian = 0;//是否支持到店
        // With no shop groups at all, submit ends without any message.
        if (shopCarListBean.size() > 0) {
            if (submitGoodsBean.size() > 0) {
                submitGoodsBean.clear();
            }
            for (int i = 0; i < shopCarListBean.size(); i++) {
                if (shopCarListBean.get(i) != null) {
                    List<ShopCarBean> goodGroup = shopCarListBean.get(i).getGoods();
                    if (goodGroup != null && goodGroup.size() > 0) {
                        for (int j = 0; j < goodGroup.size(); j++) {
                            ShopCarBean shopCarBean = goodGroup.get(j);
                            if (shopCarBean != null) {
                                if (shopCarBean.isChoosed()) {
                                    shopSet.add(shopCarBean.getShopId());
                                    totalCount += shopCarBean.getNumber();
                                    goodTotal = DoubleUtil.sum(goodTotal, DoubleUtil.mul(shopCarBean.getNumber(), shopCarBean.getPrice()));
                                    submitGoodsBean.add(shopCarBean);

                                    shopId = shopCarListBean.get(i).getShopId();
                                    isPeisong = shopCarListBean.get(i).getIsPeisong();
                                    isDaoDian = shopCarListBean.get(i).getIsDaodian();
                                    agentIdSet.add(shopCarBean.getAgentId());
                                }
                            }
                        }
                    }
                }
            }
            // Setting null or "0": only one shop may be ordered at a time. Setting "1": several
            // shops are allowed only if every chosen shop has supportMuchShopOrder true. Setting
            // "1" or "2": several shops under different agents are refused. Example: setting "2"
            // with two shops under one agent passes these checks.
            String hasMuchShopOrderSet = SharePreferenceMethodUtils.getHasMuchShopOrderSet();
            if ((ValidateUtil.isNull(hasMuchShopOrderSet) || hasMuchShopOrderSet.equals("0"))
                    && shopSet.size() > 1) { //只能单店铺下单
                ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.only_good));
                return;
            } else if (ValidateUtil.isNotNull(hasMuchShopOrderSet) && hasMuchShopOrderSet.equals("1")
                    && shopSet.size() > 1) { //可以多店铺下单，必须是商家级别才能多店铺
                for (Long shopIdInSet : shopSet) {
                    for (ShopCarListBean bean : shopCarListBean) {
                        if (bean != null && bean.getShopId() != null) {
                            if ((bean.getShopId() - shopIdInSet) == 0) { //说明找到选择的店铺了
                                if (bean.getSupportMuchShopOrder() == null || !bean.getSupportMuchShopOrder()) { //当前选择的店铺不支持多店铺，就不能提交订单
                                    ToastUtils.showShort(R.string.You_Choice_Shops_Have_UnMuchOrderShop);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            if ((ValidateUtil.isNotNull(hasMuchShopOrderSet) && hasMuchShopOrderSet.equals("1") && shopSet.size() > 1 && agentIdSet.size() > 1)
                    || (ValidateUtil.isNotNull(hasMuchShopOrderSet) && hasMuchShopOrderSet.equals("2") && shopSet.size() > 1 && agentIdSet.size() > 1)) {
                ToastUtils.showShort(GetTextUtil.getResText(getContext(), R.string.Different_Agent_Canot_SubmitOrder));
                return;
            }
            if (totalCount > 0) {
                // The minimum order amount is enforced only when the shop delivers.
                if (isDaoDian == 1 && isPeisong == 1) { //既可以送又可以店内自取的情况，需满足起送价
                    if (isBuy == 1) {
                        getShopInfo(shopId, submitGoodsBean);
                    } else {
                        ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Unsatisfactory_delivery));
                    }
                } else if (isPeisong == 1 && isBuy != 1) {
                    ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Unsatisfactory_delivery));
                } else {
                    getShopInfo(shopId, submitGoodsBean);
                }

            } else {
                ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Please_choose_merchandise));
            }
        }


    }

    /**
     * 获得某个商家的所有信息
     */
    private void getShopInfo(Long shopId, List<ShopCarBean> selectedShopGoods) {
        // Shows a progress dialog that both callbacks hide. On a status-1 response with info, the
        // shop info, the chosen goods, hasOrder and isMoreShop go to JumpUtil.gotoXD; parse errors
        // are only printed.
        sysCommon.showProgressDialog(getContext());
        ApiHomeActions.getShopInfo(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                try {
                    ShopInfoBean shopInfoBean = new Gson().fromJson(responseInfo.result, ShopInfoBean.class);
                    if (shopInfoBean != null && shopInfoBean.getStatus() == 1 && shopInfoBean.getInfo() != null) {
                        JumpUtil.gotoXD(getContext(), shopInfoBean.getInfo(), selectedShopGoods, hasOrder, isMoreShop);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                sysCommon.hideProgressDialog();
            }
        });

    }

}
