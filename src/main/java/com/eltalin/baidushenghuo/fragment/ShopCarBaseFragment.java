/*
 * Shows the shopping cart: loads saved cart items from the local database through SysDBUtils,
 * groups them by shop into ShopCarListBean groups in an ExpandableListView, and keeps the badge
 * count, total, promotion text and minimum-order state up to date. Edits from the adapter go
 * through updateGoods, directly or after a purchase-limit lookup in getHasBuyCount. updateGoods
 * changes shopMap and shopCarListBean, saves the item, posts an EventBus CommonEvent with key 51
 * and calls calculate. Key-51 events from other screens make onEventMainThread rebuild everything
 * with initDBData. Checkout runs from the txt_sum click to getSettings and then to submit, which
 * checks the selection before starting OrderSureActivity.
 */
package com.eltalin.baidushenghuo.fragment;

import android.content.Intent;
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
import androidx.recyclerview.widget.RecyclerView;

import com.common.utils.JYMathDoubleUtils;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.LoginActivity;
import com.eltalin.baidushenghuo.activity.OrderSureActivity;
import com.eltalin.baidushenghuo.activity.ShopActivity;
import com.eltalin.baidushenghuo.adapter.ShopCarAdapter;
import com.eltalin.baidushenghuo.adapter.goods.ShopCarListAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.HasBuyCountBean;
import com.eltalin.baidushenghuo.bean.SettingsBean;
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
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Most state and the steps setView, setChoosed, calculate, setHuoDong and submit are protected or
 * public, so a subclass can read the shared lists and replace single steps without rewriting the
 * load and update flow.
 */
public class ShopCarBaseFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout ll;
    private RelativeLayout rl_image;
    protected LinearLayout ll_head;
    private RecyclerView rv_goods;
    protected TextView tv_back;
    private RelativeLayout ll_empty;
    private ExpandableListView exListView;

    private List<ShopCarBean> goodsListBeen;
    private ShopCarListAdapter shopCarListAdapter;

    protected ShopCarAdapter shopCarAdapter;
    protected TextView txt_sum;
    protected TextView mTvTitle;
    protected SharePreferenceUtils sharePreferenceUtils;
    /**
     * Written only by calculate, and only when startFree is non-empty: 0 when the selected
     * subtotal is below startFree for a delivery shop, else 1. submit reads it without
     * recalculating, so it reflects the last calculate run.
     */
    protected int isBuy = 1;//是否符合起送条件
    /**
     * Defaults to 1. getSettings overwrites it when the settings response carries a non-null
     * value, and submit forwards it to OrderSureActivity.
     */
    protected int hasOrder = 1;

    /**
     * The groups the adapter displays. This instance is given to ShopCarAdapter in initData and is
     * only cleared and refilled afterwards, never reassigned; every change is followed by
     * notifyDataSetChanged.
     */
    protected List<ShopCarListBean> shopCarListBean = new ArrayList<>();
    /**
     * Maps shop id to that shop's cart items. initDBData rebuilds it from the database,
     * updateGoods adds to it or removes from it, and delShop drops a shop's entry. Every list put
     * here is an ArrayList, which the cast in initDBData depends on.
     */
    private Map<Long, List<ShopCarBean>> shopMap = new HashMap<>();//同一商家的商品
    /**
     * Refilled by submit with the selected items and sent to OrderSureActivity as the "list"
     * extra.
     */
    protected List<ShopCarBean> submitGoodsBean = new ArrayList<>();
    /**
     * Rebuilt on each calculate with a non-empty cart: the rules of the shop of the last selected
     * item, plus any rules stored under shop id -1. setHuoDong reads it.
     */
    protected List<GameRuleBean> gameRuleBeanList = new ArrayList<>();//有效活动列表
    protected TextView tv_no_reason;
    private ImageView iv_no_reason;
    protected TextView tv_number;
    protected TextView tv_huodonng;//活动
    protected TextView tv_money;
    protected TextView tv_yunfei, tv_start;
    /**
     * Minimum order amount from the last selected item. As a field it keeps its old value when
     * nothing is selected, so calculate can still compare a 0 subtotal against the previous
     * minimum.
     */
    protected String startFree;
    protected String type = "";
    /**
     * Set by calculate when the selected items come from more than one shop. Shop rules are then
     * dropped from gameRuleBeanList.
     */
    protected Boolean isMoreShop = false;//是否属于多家商家

    protected BadgeView badgeView;
    /**
     * Root view inflated in onCreateView. Every findViewById call in this class goes through it.
     */
    protected View view;
    /**
     * Read once in initView. initDBData uses it to load only this user's cart rows.
     */
    private String username;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //购物车
        view = inflater.inflate(R.layout.fragment_shop_car, container, false);
        // The guard keeps a second onCreateView on the same instance from registering this
        // subscriber twice. onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run first because initData and initDBData use the bound views, the badge
        // and sharePreferenceUtils.
        initView();
        initData();
        // The back button appears only when the "showBack" argument is exactly the string "1". A
        // missing or other value leaves it hidden.
        if (getArguments() != null) {
            String showBack = getArguments().getString("showBack");
            if (!TextUtils.isEmpty(showBack)) {
                if ("1".equals(showBack)) {
                    showBack();
                }
            }
        }
        return view;
    }

    /**
     * tv_back is bound only here, so the tv_back case in onClick can fire only after this method
     * has run.
     */
    public void showBack() {
        tv_back = (TextView) view.findViewById(R.id.tv_back);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
    }

    /**
     * The login state can change while the fragment is in the background, so the empty-cart text
     * and icon are refreshed on every resume. An empty access token is treated as not logged in.
     */
    @Override
    public void onResume() {
        super.onResume();
        //判断当前登录状态
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
            tv_no_reason.setText(getResources().getString(R.string.No_logged_in));
            iv_no_reason.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_denglu));
        } else {
            tv_no_reason.setText(getResources().getString(R.string.Shopping_cart_empty));
            iv_no_reason.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_gouwuc));
        }

    }

    /**
     * Binds all views and sets ll_empty as the list's empty view, so it shows whenever the adapter
     * has no groups. It then attaches the badge and the checkout click handler.
     */
    private void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        username = SharePreferenceMethodUtils.getShareUserName();
        tv_no_reason = (TextView) view.findViewById(R.id.tv_no_reason);
        iv_no_reason = (ImageView) view.findViewById(R.id.iv_no_reason);
        ll_head = (LinearLayout) view.findViewById(R.id.ll_head);
        mTvTitle = (TextView) view.findViewById(R.id.tv_main_title);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        tv_huodonng = (TextView) view.findViewById(R.id.tv_huodonng);
        tv_yunfei = (TextView) view.findViewById(R.id.tv_yunfei);
        txt_sum = (TextView) view.findViewById(R.id.txt_sum);
        tv_start = (TextView) view.findViewById(R.id.tv_start);
        tv_money = (TextView) view.findViewById(R.id.tv_money);
        rv_goods = (RecyclerView) view.findViewById(R.id.rv_goods);
        exListView = (ExpandableListView) view.findViewById(R.id.exListView);
        ll_empty = (RelativeLayout) view.findViewById(R.id.ll_empty);
        ll = (LinearLayout) view.findViewById(R.id.ll);
        rl_image = (RelativeLayout) view.findViewById(R.id.rl_image);
        exListView.setEmptyView(ll_empty);

        // Only the second setText takes effect, so the title reads Shopping_Cart.
        mTvTitle.setText(R.string.Tab_Order);
        mTvTitle.setText(R.string.Shopping_Cart);
        // The badge is drawn at the top right of tv_number. calculate later sets it to the total
        // quantity of the selected items.
        badgeView = new BadgeView(getActivity());// 先是new出这个控件的对象
        badgeView.setTargetView(tv_number);// 给这个控件设置上你要显示的那个view控件
        badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);// 设置控件显示的位置，这里设置是右上角
        //去结算
        txt_sum.setOnClickListener(this);

        // Empty here. It runs after every view is bound, so an override can change them safely.
        setView();
    }


    public void setView() {

    }

    /**
     * Creates the adapter over shopCarListBean and connects its callbacks for check boxes,
     * quantity changes, shop deletion and shop detail. It then loads the database contents and
     * computes the totals.
     */
    private void initData() {
        shopCarAdapter = new ShopCarAdapter(shopCarListBean, getActivity());
        exListView.setAdapter(shopCarAdapter);
        shopCarAdapter.setCheckInterface(new ShopCarAdapter.CheckInterface() {
            @Override
            public void checkGroup(int groupPosition, boolean isChecked) {//组选框状态改变触发的事件
                List<ShopCarBean> goodsList = shopCarListBean.get(groupPosition).getGoods();//改组对应的子选框数据
                shopCarListBean.get(groupPosition).setChoosed(isChecked);
                if (goodsList != null && goodsList.size() > 0) {
                    for (int i = 0; i < goodsList.size(); i++) {
                        if (goodsList != null) {
                            shopCarListBean.get(groupPosition).getGoods().get(i).setChoosed(isChecked);
                            //数据库
                            SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarListBean.get(groupPosition).getGoods().get(i));
                        }
                    }
                }
                shopCarAdapter.notifyDataSetChanged();
                calculate();
            }

            // Only saves the child at this position and recalculates. calculate sets the group
            // flag to true only when every child in the group is selected.
            @Override
            public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
                //数据库
                SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarListBean.get(groupPosition).getGoods().get(childPosition));
                calculate();
            }
        });

        shopCarAdapter.setShopCarListener(new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean ShopCarBean, int number) {
                updateGoods(ShopCarBean, number, true, true);
            }

            @Override
            public void updateProduct(ShopCarBean ShopCarBean, int number,boolean flag) {
                getHasBuyCount(ShopCarBean, ShopCarBean.getCanBuyType(), number);
            }

            @Override
            public void delShop(Long shopId) {
                SysDBUtils.getInstance().clearShopCar(shopId);
                if (shopCarListBean.size() > 0) {
                    for (int i = shopCarListBean.size() - 1; i >= 0; i--) {
                        if (shopId == shopCarListBean.get(i).getShopId()) {
                            shopCarListBean.remove(i);
                            shopMap.remove(shopId);
                        }
                    }
                    shopCarAdapter.notifyDataSetChanged();
                }
                initDBData();
                //发生一条通知
                EventBus.getDefault().post(new CommonEvent(51, 3, shopId));
            }

        });
        shopCarAdapter.setOnItemDetailClickListener(new ShopCarAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(Long shopId) {
                goShopDetail(shopId);
            }
        });
        for (int i = 0; i < shopCarAdapter.getGroupCount(); i++) {
            exListView.expandGroup(i);
        }
        initDBData();
        calculate();
    }
    /**
     * The id is sent as a string, so a null shopId arrives as the text "null".
     */
    public void goShopDetail(Long shopId) {
        Intent intent = new Intent(getActivity(), ShopActivity.class);
        intent.putExtra("shopId", shopId+"");
        startActivity(intent);
    }

    /**
     * 判断改商品是否限购
     *
     * @param item
     * @param canBuyType
     * @param number
     */
    private void getHasBuyCount(final ShopCarBean item, final Integer canBuyType, final int number) {
        int type = 0;
        switch (canBuyType == null ? 0 : canBuyType) {
            case 1:
                type = 0;
                break;
            case 2:
                type = 1;
                break;
        }
        ApiOrderActions.getGoodsHasBuyCount(item.getGoodsId() + "", type + "", new RequestCallBack<String>() {


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                HasBuyCountBean hasBuyCountBean;
                try {
                    Gson gson = new Gson();
                    hasBuyCountBean = gson.fromJson(responseInfo.result, HasBuyCountBean.class);
                    // With status 1 and a non-null info, limitCount is set as follows. A limited
                    // item (canBuyType not null and not 0) gets 0 once the bought count reaches
                    // canBuyTimes; for example, canBuyTimes 2 with 2 bought gives 0 and a toast.
                    // Otherwise it gets canBuyCount. An unlimited item gets -1.
                    if (1 == hasBuyCountBean.getStatus()) {
                        if (hasBuyCountBean.getInfo() != null) {
                            if (canBuyType != null && canBuyType != 0) {
                                // Info text that is not an integer throws here. The catch below
                                // swallows the error, limitCount stays unchanged, and updateGoods
                                // still runs.
                                int hasBuyCount = Integer.valueOf(hasBuyCountBean.getInfo().toString());
                                // canBuyTimes 0 sets no limit on times.
                                if (item.getCanBuyTimes() > 0 && hasBuyCount >= item.getCanBuyTimes()) {
                                    ToastUtil.showToast(getActivity(), R.string.Restricted_purchases_reached);
                                    item.setLimitCount(0);
                                } else {
                                    item.setLimitCount(item.getCanBuyCount());
                                }
                            } else {
                                item.setLimitCount(-1);
                            }
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), hasBuyCountBean.getError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //通知页面
                updateGoods(item, number, true, true);
            }

            // The local change is applied before the error toast, so a network failure does not
            // undo what the user tapped.
            @Override
            public void onFailure(HttpException error, String msg) {
                //通知页面
                updateGoods(item, number, true, true);
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * Rebuilds all cart state from the database in three steps. It groups items by shop id into
     * shopMap, builds one ShopCarListBean per shop from that shop's first item, and then groups
     * those shops by school name into shopCarMap. The three containers are cleared first, so
     * calling it again never duplicates groups.
     */
    private void initDBData() {
        if (shopCarListBean != null && shopCarListBean.size() > 0) {
            shopCarListBean.clear();
        }
        if (shopMap != null && shopMap.size() > 0) {
            shopMap.clear();
        }
        if (shopCarMap != null && shopCarMap.size() > 0) {
            shopCarMap.clear();
        }
        List<ShopCarBean> data = SysDBUtils.getInstance().getDbShopGoodsList(username);
        if (data != null && data.size() > 0) {
            //将商品按照商家归类进行处理  成组
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i) != null) {
                    List<ShopCarBean> tempList;
                    // shopMap is a HashMap, so the order of the groups built below follows its
                    // iteration order, not the order of the database rows.
                    if (shopMap.containsKey(data.get(i).getShopId())) {
                        tempList = shopMap.get(data.get(i).getShopId());
                    } else {
                        tempList = new ArrayList<>();
                    }
                    tempList.add(data.get(i));
                    shopMap.put(data.get(i).getShopId(), tempList);
                }
            }


            //根据归类后的数据再分组
            if (shopMap.size() > 0) {
                Iterator<Map.Entry<Long, List<ShopCarBean>>> iterator = shopMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Long, List<ShopCarBean>> entry = iterator.next();
                    Long key = entry.getKey();
                    // The cast holds because each list in shopMap is created as an ArrayList, here
                    // or in updateGoods. Each list has at least one element because an entry is
                    // added only together with an item.
                    ArrayList<ShopCarBean> value = (ArrayList<ShopCarBean>) entry.getValue();
                    if (value != null) {
                        if (value.get(0) != null) {
                            ShopCarBean shopModelBean = value.get(0);
                            ShopCarListBean shopModel = new ShopCarListBean(key, shopModelBean.getShopName(), shopModelBean.getImageUrl(), shopModelBean.getIsPeisong(), shopModelBean.getIsDaodian(), value);
                            // In business-district mode the group is labelled with the first
                            // item's school name instead of the shop name.
                            if ("1".equals(SharePreferenceMethodUtils.getIsBusinessDistrict())) {
                                shopModel.setShopName(shopModelBean.getSchoolName());
                            }
                            shopCarListBean.add(shopModel);
                        }

                    }
                }
            }

            //再将商品分组
            for (int i = 0; i < shopCarListBean.size(); i++) {
                if (shopCarListBean.get(i) != null) {
                    List<ShopCarListBean> gamesList;
                    // shopCarMap is a LinkedHashMap, so its school keys keep the order in which
                    // the groups were added to shopCarListBean.
                    if (shopCarMap.containsKey(shopCarListBean.get(i).getSchoolName())) {
                        gamesList = shopCarMap.get(shopCarListBean.get(i).getSchoolName());
                    } else {
                        gamesList = new ArrayList<ShopCarListBean>();
                    }
                    gamesList.add(shopCarListBean.get(i));
                    shopCarMap.put(shopCarListBean.get(i).getSchoolName(), gamesList);
                }
            }
            // Starts the delivery-fee label from the first group's first item. calculate, which
            // follows most reloads, replaces it with the fee of the last selected item, or 0 when
            // no item is selected.
            tv_yunfei.setText(getResources().getString(R.string.Distribution) + shopCarListBean.get(0).getGoods().get(0).getYunfei());
        } else {
            // With an empty cart the badge is set to 0 and hidden, and the total is cleared.
            badgeView.setBadgeCount(0);
            badgeView.setHideOnNull(true);
            tv_money.setText("");
        }

        // The saved default selection is applied before the adapter refresh, so the first draw
        // already shows it.
        setChoosed();
        shopCarAdapter.notifyDataSetChanged();
        if (shopCarAdapter.getGroupCount() > 0) {
            for (int i = 0; i < shopCarAdapter.getGroupCount(); i++) {
                exListView.expandGroup(i);
            }
        }
    }

    //按保存的商家ID默认选中
    protected void setChoosed() {
        if (shopCarListBean.size() > 0) {
            String userSelectedshopId = sharePreferenceUtils.getString("userSelectedshopId", "");//在这方法中读取某个key的value值。
            if (!TextUtils.isEmpty(userSelectedshopId)) {
                for (int i = 0; i < shopCarListBean.size(); i++) {
                    if (shopCarListBean.get(i).getShopId() == Long.parseLong(userSelectedshopId)) {
                        shopCarListBean.get(0).setChoosed(true);
                        for (int j = 0; j < shopCarListBean.get(i).getGoods().size(); j++) {
                            shopCarListBean.get(i).getGoods().get(j).setChoosed(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies one item change. When the shop already has items, an item with the same markId is
     * removed from shopMap if its number is 0 or less; if no item matches, the new item is
     * appended. When the shop has no items, type decides: 1 creates a group and 2 removes the shop
     * entry. The item is then matched in shopCarListBean, saved, announced and recalculated.
     */
    private void updateGoods(ShopCarBean shopCarBean, int type, boolean isSaveToDb, boolean isNotifyOther) {
        if (shopCarBean == null) {
            return;
        }
        Long shopId = shopCarBean.getShopId();
        boolean isHas = false;
        List<ShopCarBean> shopCarBeanGoodsList = shopMap.get(shopId);
        if (shopCarBeanGoodsList != null && shopCarBeanGoodsList.size() > 0) {//有这个店铺，则需要放到对应商家下/增加或者减少商品
            for (int i = shopCarBeanGoodsList.size() - 1; i >= 0; i--) {
                if (shopCarBeanGoodsList.get(i) != null) {
                    ShopCarBean shopCarBeanTemp = shopCarBeanGoodsList.get(i);
                    // The difference is zero exactly when the two ids are numerically equal, so
                    // the match does not depend on object identity.
                    if (shopCarBean.getMarkId() - shopCarBeanTemp.getMarkId() == 0) {
                        if (shopCarBean.getNumber() <= 0) {
                            shopCarBeanGoodsList.remove(i);
                        }
                        isHas = true;
                    }
                }
            }
            if (!isHas) {
                shopMap.get(shopId).add(shopCarBean);
            }
        } else {//没有这个店铺商品
            switch (type) {
                case 1:
                    List<ShopCarBean> shopCarBeanGoodsListTemp = new ArrayList<>();
                    shopCarBeanGoodsListTemp.add(shopCarBean);
                    ShopCarListBean shopModel = new ShopCarListBean(shopId, shopCarBean.getShopName(), shopCarBean.getImageUrl(), shopCarBean.getIsPeisong(), shopCarBean.getIsDaodian(), shopCarBeanGoodsListTemp);
                    if (SharePreferenceMethodUtils.getIsBusinessDistrict().equals("1")) {
                        shopModel.setShopName(shopCarBean.getSchoolName());
                    }
                    shopCarListBean.add(shopModel);
                    shopMap.put(shopId, shopCarBeanGoodsListTemp);
                    break;
                case 2:
                    shopMap.remove(shopId);
                    break;
            }

        }
        // Keeps the displayed groups in step: a matching item is removed when its number is 0 or
        // less, otherwise its number is copied from the changed item. A group with no items left
        // is removed. The loops run backwards so removals do not skip entries.
        if (shopCarListBean != null && shopCarListBean.size() > 0) {
            for (int i = shopCarListBean.size() - 1; i >= 0; i--) {
                if (shopCarListBean.get(i) != null) {
                    List<ShopCarBean> shopCarBeanGoodsListTemp = shopCarListBean.get(i).getGoods();
                    if (shopCarBeanGoodsListTemp != null && shopCarBeanGoodsListTemp.size() > 0) {
                        for (int m = shopCarBeanGoodsListTemp.size() - 1; m >= 0; m--) {
                            if (shopCarBeanGoodsListTemp.get(m) != null) {
                                ShopCarBean shopCarBeanTemp = shopCarListBean.get(i).getGoods().get(m);
                                if (shopCarBean.getMarkId() - shopCarBeanTemp.getMarkId() == 0) {
                                    if (shopCarBeanGoodsListTemp.get(m).getNumber() <= 0) {
                                        shopCarListBean.get(i).getGoods().remove(m);
                                    } else {
                                        shopCarListBean.get(i).getGoods().get(m).setNumber(shopCarBean.getNumber());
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

            // Groups are collapsed by default, so expansion is repeated only when the item was not
            // found and a new group may have been added.
            if (!isHas) {
                for (int i = 0; i < shopCarAdapter.getGroupCount(); i++) {//二级购物车默认展开
                    exListView.expandGroup(i);
                }
            }
        }
        if (isSaveToDb) {
            SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
        }
        // The sender's class name is stored on the item so that receivers can recognise where the
        // change came from.
        if (isNotifyOther) {//用来标记是否需要通知主页面刷新购物车数据
            shopCarBean.setFromPageName(this.getClass().getName());
            EventBus.getDefault().post(new CommonEvent(51, type, shopCarBean));
        }
        calculate();
    }

    /**
     * The event bus delivers this method on the main thread. For key 51, ops 1 and 2 carry a
     * ShopCarBean and op 3 carries a shop id from delShop. Changes marked as sent from
     * ShopCarFragment are ignored; every other change reloads from the database and recalculates.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        int key = commonEvent.getKey();
        if (key == 51) {
            int type = commonEvent.getOp();
            switch (type) {
                case 1:
                case 2:
                    ShopCarBean shopCarBean = (ShopCarBean) commonEvent.getObj();
                    if (shopCarBean == null) return;
                    if (!TextUtils.isEmpty(shopCarBean.getFromPageName())) {
                        if (com.eltalin.baidushenghuo.fragment.ShopCarFragment.class.getName().equalsIgnoreCase(shopCarBean.getFromPageName())) {//判断是否是购物车发出来的更新消息
                            return;
                        }
                    }
                    initDBData();
                    calculate();
                    break;
                case 3:
                    initDBData();
                    calculate();
                    break;
            }

        }
    }

    //商品集提交订单后重置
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


    /**
     * Matches the registration in onCreateView, so the bus stops delivering events to a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新购物车数量
     */
    protected void calculate() {
        int sumCount = 0;
        String yunfei = "0";
        int isPeisong = 1;
        double sumPrice = 0.0;
        Long shopId = -100L;
        boolean hasGood = false;
        if (shopCarListBean.size() > 0) {
            isMoreShop = false;
            gameRuleBeanList = new ArrayList<>();
            for (int i = 0; i < shopCarListBean.size(); i++) {
                if (shopCarListBean.get(i) != null) {
                    List<ShopCarBean> shopCarBeanGoodsList = shopCarListBean.get(i).getGoods();
                    // A group counts as selected only if every non-null item in it is selected. A
                    // group with no items stays selected, and any selected group sets hasGood.
                    boolean isCurrentShopSelected = true;
                    if (shopCarBeanGoodsList != null && shopCarBeanGoodsList.size() > 0) {
                        for (int j = 0; j < shopCarBeanGoodsList.size(); j++) {
                            ShopCarBean shopCarBean = shopCarBeanGoodsList.get(j);
                            if (shopCarBean != null) {
                                if (shopCarBean.isChoosed()) {//判断当前商家是否全选
                                    sumCount += shopCarBean.getNumber();
                                    sumPrice = DoubleUtil.sum(sumPrice, DoubleUtil.mul(shopCarBean.getNumber(), shopCarBean.getPrice()));
                                    startFree = shopCarBean.getStartFree();
                                    isPeisong = shopCarBean.getIsPeisong();
                                    yunfei = shopCarBean.getYunfei();
                                    if (!TextUtils.isEmpty(yunfei)) {
                                        tv_yunfei.setText(getResources().getString(R.string.Distribution) + yunfei);
                                    } else {
                                        tv_yunfei.setText(getResources().getString(R.string.Distribution) + 0);
                                    }

                                    // -100 marks that no shop has been seen yet. Any later
                                    // selected item from a different shop sets isMoreShop.
                                    if (shopId == -100L) {
                                        shopId = shopCarBean.getShopId();
                                    } else {
                                        //购物车中有超过1家商铺的商品，只能提交其中1家的 并且不能打包
                                        if (!shopId.equals(shopCarBean.getShopId())) {
                                            isMoreShop = true;
                                        } else {
                                            shopId = shopCarBean.getShopId();
                                        }
                                    }
                                    // The rule list is replaced for each selected item, so it ends
                                    // up holding the rules of the last selected item's shop.
                                    gameRuleBeanList.clear();
                                    gameRuleBeanList = SysDBUtils.getInstance().getPlatFormBeanList(shopCarBean.getShopId());
                                } else {
                                    isCurrentShopSelected = false;
                                }
                            }
                        }
                    }
                    if (isCurrentShopSelected) {//当前选中的商家
                        shopCarListBean.get(i).setChoosed(true);
                        hasGood = true;
                    } else {
                        shopCarListBean.get(i).setChoosed(false);
                    }
                    shopCarAdapter.notifyDataSetChanged();
                }

            }
            if (isMoreShop) {//属于多家商家时清空活动
                gameRuleBeanList.clear();
            }
            // Rules stored under shop id -1 are appended even when the selection spans several
            // shops, after the shop rules have been cleared.
            if (SysDBUtils.getInstance().getPlatFormBeanList(-1L) != null && SysDBUtils.getInstance().getPlatFormBeanList(-1L).size() > 0) {
                gameRuleBeanList.addAll(SysDBUtils.getInstance().getPlatFormBeanList(-1L));
            }
        }

        badgeView.setBadgeCount(sumCount);
        badgeView.setHideOnNull(true);
        setHuoDong(sumPrice, yunfei);

        // With an empty startFree the minimum check is skipped entirely, and isBuy and the label
        // keep their previous values.
        if (!TextUtils.isEmpty(startFree)) {
            if ((sumPrice < JYMathDoubleUtils.str2Double(startFree) && isPeisong == 1)) {//选中商品总价小于限制金额
                isBuy = 0;
                if (!hasGood) {
                    tv_start.setText("");
                } else {
                    tv_start.setText(getResources().getString(R.string.currency) + startFree + getResources().getString(R.string.charging_fee));
                }
                txt_sum.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black_50));
            } else {
                // "Already delivered" is shown only when a fully selected group exists and the
                // delivery flag is not 0. Otherwise the label is cleared.
                if ((hasGood && isPeisong != 0)) {
                    tv_start.setText(getResources().getString(R.string.Already_delivered));
                } else {
                    tv_start.setText("");
                }
                txt_sum.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.green_463));
                isBuy = 1;
            }
        }

    }

    /**
     * Applies only rules whose start and end times enclose the current time and whose rang the
     * subtotal reaches. Among full-reduction rules (type 1), the largest qualifying rang sets
     * subMoney. Gift rules (type 2) must be reached after subtracting subMoney. Example: rules
     * 20→5 and 30→8 with a subtotal of 35 leave 8 off and show 27. A gift rule of 25 also
     * qualifies, because 35 − 8 = 27.
     */
    protected void setHuoDong(double sumPrice, String yunfei) {
        String fullSubStr = "";//满减描述
        double rang = 0;
        String giftSubStr = "";//满赠描述
        double giftRang = 0;
        boolean hasHuoDong = false;
        double subMoney = 0;
        if (gameRuleBeanList != null && gameRuleBeanList.size() > 0) {
            for (int i = 0; i < gameRuleBeanList.size(); i++) {
                if (gameRuleBeanList.get(i) != null) {
                    Long now = System.currentTimeMillis();
                    if (gameRuleBeanList.get(i).getStartTime()<=now&&gameRuleBeanList.get(i).getEndTime()>=now&&sumPrice >= gameRuleBeanList.get(i).getRang()) {
                        if (1 == gameRuleBeanList.get(i).getGameType()) {//满减
                            if (gameRuleBeanList.get(i).getRang() >= rang) {
                                tv_huodonng.setVisibility(View.VISIBLE);
                                rang = gameRuleBeanList.get(i).getRang();
                                fullSubStr = "已享受满减，" + "优惠" + getResources().getString(R.string.currency) + gameRuleBeanList.get(i).getAward();
                                subMoney = gameRuleBeanList.get(i).getAward();
                                hasHuoDong = true;
                            } else {
                                tv_huodonng.setVisibility(View.GONE);
                            }
                        }
                        if (2 == gameRuleBeanList.get(i).getGameType()) {//满赠
                            // Only reductions earlier in the list are subtracted here, so a gift
                            // rule listed before a reduction rule is checked against a smaller
                            // deduction.
                            if (sumPrice - subMoney >= gameRuleBeanList.get(i).getRang()) {
                                if (gameRuleBeanList.get(i).getRang() >= giftRang) {//判断最接近的赠品
                                    giftRang = gameRuleBeanList.get(i).getRang();
                                    giftSubStr = "另赠" + gameRuleBeanList.get(i).getSname();
                                    hasHuoDong = true;
                                }
                            } else {
                                tv_huodonng.setVisibility(View.GONE);
                            }
                        }
                        tv_huodonng.setText(fullSubStr + " " + giftSubStr);
                    }
                }

            }
            // The displayed total is the subtotal minus the chosen reduction. Without rules, the
            // raw subtotal is shown.
            tv_money.setText(getResources().getString(R.string.currency) + DoubleUtil.sub(sumPrice, subMoney));
            if (!TextUtils.isEmpty(yunfei)) {
                tv_yunfei.setText(getResources().getString(R.string.Distribution) + yunfei);
            } else {
                tv_yunfei.setText(getResources().getString(R.string.Distribution) + 0);
            }
        } else {
            tv_money.setText(getResources().getString(R.string.currency) + sumPrice);
            if (!TextUtils.isEmpty(yunfei)) {
                tv_yunfei.setText(getResources().getString(R.string.Distribution) + yunfei);
            } else {
                tv_yunfei.setText(getResources().getString(R.string.Distribution) + 0);
            }
        }
        // This final check decides the visibility of the promotion label and overrides the changes
        // made inside the loop.
        if (!hasHuoDong) {
            tv_huodonng.setVisibility(View.GONE);
        } else {
            tv_huodonng.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads settings before checkout. Status 1 stores hasOrder and submits. Any other status only
     * shows the error, so checkout stops. A network failure still submits with the last hasOrder,
     * 1 by default.
     */
    private void getSettings() {
        ApiHomeActions.getSettings(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                SettingsBean settingsBean = gson.fromJson(responseInfo.result, SettingsBean.class);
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
                ToastUtil.showToast(getActivity(), error.getMessage());
            }
        });
    }

    /**
     * Maps school name to shop groups. initDBData rebuilds it. Fields are initialised before any
     * method runs, so its place in the class does not matter.
     */
    private Map<String, List<ShopCarListBean>> shopCarMap = new LinkedHashMap<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                getActivity().onBackPressed();
                break;
            // A user who is not logged in is sent to LoginActivity instead. Checkout continues
            // only through getSettings.
            case R.id.txt_sum://去结算操作
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {//判断当前登录状态
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    getSettings();
                }
                break;
        }

    }

    /**
     * Collects the selected items into submitGoodsBean and their shop ids into a set. The order
     * details come from the last selected item and its group. More than one shop ends the checkout
     * with a toast, and a selected quantity of 0 asks the user to choose goods.
     */
    protected void submit(){
        if (shopCarListBean.size() > 0) {
            // Cleared first so that a repeated tap does not add the same items twice.
            if (submitGoodsBean.size() > 0) submitGoodsBean.clear();
            Integer hasCanJu=0;
            Double canJuPrice=0.0;
            Integer isAppointment=0;
            Integer appointAfterDate=0;
            Double fixedCost=0.0;
            Double withinDistance=0.0;
            Double oneKmCost=0.0;
            Long expectDeliveryTime=0L;
            Double freeYunFei=0.0;
            Double freeYunFeiMoney=0.0;

            Long submitShopId = null;
            String shopName = null;
            int isPeiSong = 0;
            int isDaoDian = 0;
            double sumPrice = 0;
            HashSet<Long> hashSet=new HashSet<>();
            int number = 0;
            String yunfei="";
            String shoplat = "";
            String shoplng = "";
            String appointAfterTime="";
            for (int i = 0; i < shopCarListBean.size(); i++) {
                if (shopCarListBean.get(i) != null) {
                    List<ShopCarBean> goodsList = shopCarListBean.get(i).getGoods();
                    if (goodsList != null && goodsList.size() > 0) {
                        for (int j = 0; j < goodsList.size(); j++) {
                            ShopCarBean shopCar = goodsList.get(j);
                            if (shopCar != null) {
                                if (shopCar.isChoosed()) {
                                    hashSet.add(shopCar.getShopId());
                                    number += shopCar.getNumber();
                                    sumPrice = DoubleUtil.sum(sumPrice, DoubleUtil.mul(shopCar.getNumber(), shopCar.getPrice()));
                                    submitGoodsBean.add(shopCar);
                                    submitShopId = shopCarListBean.get(i).getShopId();
                                    shopName = shopCarListBean.get(i).getShopName();
                                    isPeiSong = shopCarListBean.get(i).getIsPeisong();
                                    isDaoDian = shopCarListBean.get(i).getIsDaodian();
                                    yunfei = shopCar.getYunfei();
                                    hasCanJu=shopCar.getHasCanJu();
                                    isAppointment=shopCar.getIsAppointment();
                                    appointAfterDate=shopCar.getAppointAfterDate();
                                    appointAfterTime=shopCar.getAppointAfterTime();
                                    fixedCost=shopCar.getFixedCost();
                                    withinDistance=shopCar.getWithinDistance();
                                    oneKmCost=shopCar.getOneKmCost();
                                    canJuPrice=shopCar.getCanJuPrice();
                                    expectDeliveryTime=shopCar.getExpectDeliveryTime();
                                    freeYunFei=shopCar.getFreeYunFei();
                                    freeYunFeiMoney=shopCar.getFreeYunFeiMoney();
                                    shoplat = shopCar.getLat() + "";
                                    shoplng = shopCar.getLng() + "";
                                }
                            }
                        }
                    }
                }

            }
            if (hashSet.size()>1){
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.only_good));
                return;
            }
            if (number > 0) {
                //跳转到界面
                if (isDaoDian == 1 && isPeiSong == 1) {//既支持外卖，又支持到店
                    if (isBuy == 1) {
                        Intent intent = new Intent(getActivity(), OrderSureActivity.class);
                        // The selected items are passed as the Serializable ArrayList held in
                        // submitGoodsBean.
                        intent.putExtra("list", (Serializable) submitGoodsBean);
                        intent.putExtra("shopId", submitShopId);
                        intent.putExtra("shopName", shopName);
                        intent.putExtra("isPeiSong", isPeiSong);
                        intent.putExtra("isDaoDian", isDaoDian);
                        intent.putExtra("yunfei", yunfei);
                        intent.putExtra("shoplat", shoplat);
                        intent.putExtra("shoplng", shoplng);
                        intent.putExtra("type2", "3");
                        intent.putExtra("hasOrder",hasOrder);
                        intent.putExtra("hasCanJu",hasCanJu);
                        intent.putExtra("canJuPrice",canJuPrice);
                        intent.putExtra("isAppointment",isAppointment);
                        intent.putExtra("appointAfterDate",appointAfterDate);
                        intent.putExtra("appointAfterTime",appointAfterTime);
                        intent.putExtra("fixedCost",fixedCost);
                        intent.putExtra("withinDistance",withinDistance);
                        intent.putExtra("oneKmCost",oneKmCost);
                        intent.putExtra("expectDeliveryTime",expectDeliveryTime);
                        intent.putExtra("freeYunFei",freeYunFei);
                        intent.putExtra("freeYunFeiMoney",freeYunFeiMoney);
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.Unsatisfactory_delivery));
                    }
                } else if (isPeiSong == 1 && isBuy != 1) {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.Unsatisfactory_delivery));
                } else {//单独到店，不判断起送
                    Intent intent = new Intent(getActivity(), OrderSureActivity.class);
                    intent.putExtra("list", (Serializable) submitGoodsBean);
                    intent.putExtra("shopId", submitShopId);
                    intent.putExtra("shopName", shopName);
                    intent.putExtra("isPeiSong", isPeiSong);
                    intent.putExtra("isDaoDian", isDaoDian);
                    intent.putExtra("yunfei", yunfei);
                    intent.putExtra("shoplat", shoplat);
                    intent.putExtra("shoplng", shoplng);
                    intent.putExtra("type2", "3");
                    intent.putExtra("hasOrder",hasOrder);
                    intent.putExtra("hasCanJu",hasCanJu);
                    intent.putExtra("canJuPrice",canJuPrice);
                    intent.putExtra("isAppointment",isAppointment);
                    intent.putExtra("appointAfterDate",appointAfterDate);
                    intent.putExtra("appointAfterTime",appointAfterTime);
                    intent.putExtra("fixedCost",fixedCost);
                    intent.putExtra("withinDistance",withinDistance);
                    intent.putExtra("oneKmCost",oneKmCost);
                    intent.putExtra("expectDeliveryTime",expectDeliveryTime);
                    intent.putExtra("freeYunFei",freeYunFei);
                    intent.putExtra("freeYunFeiMoney",freeYunFeiMoney);
                    startActivity(intent);
                }
            } else {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Please_choose_merchandise));
            }
        }
    }

}
