/*
 * Shows the cart stored in the local database as an expandable list grouped by shop. It keeps
 * which items are selected and reports the selected totals through OnTotalPriceChangedListener.
 * The constructor starts a settings request, and only its reply builds the adapter in initData; by
 * default each cart item's details are then refreshed from the server, with checkUpdateProcess
 * counting the replies before initDBData loads the database. Selection lives in the static
 * selectMap under a key made from the goods id, spec name and attribute values, and initDBData
 * copies it back onto the items after every reload. Callers must supply the select-all label
 * through setSelectAllView and the activity through setActivit.
 */
package com.eltalin.o2o.widget.eggla.shopcar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.HasBuyCountBean;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarListBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.ActivityUtils;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.o2o.adapter.EgglaShopCarAdapter;
import com.eltalin.o2o.adapter.EgglaShopCarLikeAdapter;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.utils.GoodsUtils;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * Implements EgglaViewRefreshListener so a host can call onRefresh, which re-fetches every item's
 * details before the list is reloaded from the database.
 */
public class EgglaShopCarHeaderView extends FrameLayout implements EgglaViewRefreshListener{

    private View egglaViewShopcarHeaderTvMaylike;
    private ExpandableListView exListView;
    private MultipleStatusView multipleStatusView;
    private CheckBox egglaViewShopcarHeaderCbSelectall;
    private EgglaShopCarAdapter shopCarAdapter;
    private EgglaShopCarLikeAdapter egglaShopCarLikeAdapter;
    private Activity activity;


    /**
     * Goods list walked by updateTotalPrice, which matches each item's goods id (plus spec name)
     * against the keys of selectMap.
     */
    private List<ShopCarBean> dbList = new ArrayList<>();
    /**
     * Static, so one map is shared by every instance of this view and outlives any one of them.
     * Values can be null for keys that updateSelectMap carried over without a stored choice. A key
     * for goods 12 with spec " Large " and attribute "Hot" is "12LargeHot".
     */
    public static HashMap<String, Boolean> selectMap = new HashMap<>();// 用来记录商品是否被选中
    private String jsonInfo = "";
    private OPERATING_DATA operatingUtils = null;
    private OperatingSubmitUtils submitUtils = null;
    /**
     * Filled by initDBData. The key is the square-shop id as a string when the item has a positive
     * squareShopId, otherwise its shop id. The value holds that group's goods, and the per-shop
     * clear dialog reads the group's first item from here.
     */
    private Map<String, List<ShopCarBean>> shopMap = new HashMap<>();
    /**
     * Groups shown by the adapter. The group positions passed to the adapter callbacks are used as
     * indexes into this list, and initDBData clears and refills it on every reload.
     */
    private List<ShopCarListBean> shopCarListBean = new ArrayList<>();
    /**
     * Set by calculate when the chosen items come from more than one shop id.
     */
    private Boolean isMoreShop = false;
    /**
     * Rebuilt by calculate from the database. It holds the rules of the last chosen item's shop,
     * which are dropped if the chosen items span several shops, plus the rules stored under shop
     * id -1.
     */
    private List<GameRuleBean> gameRuleBeanList = new ArrayList<>();
    /**
     * When this is false, initDBData moves focus to the list.
     */
    private boolean isShowFocus = true;
    /**
     * Stays at 100 when the settings request fails or carries no order info. calculate applies it
     * as price*rate/100, so price 20 at rate 10 charges 2.0.
     */
    private Integer newUserOrderDiscountRate=100;//新人首单优惠折扣(0-100)  100代表原价；10表示1折（原价的十分之一）



    public boolean isShowFocus() {
        return isShowFocus;
    }

    /**
     * Reloads only on a false-to-true switch. The reload runs before the flag is stored, so
     * initDBData still sees false and its focus step still runs.
     */
    public void setShowFocus(boolean showFocus) {
        if(showFocus && !isShowFocus){
            initDBData();
        }
        isShowFocus = showFocus;
    }

    private TextView textViewSelectAll;
    /**
     * Static like selectMap. It is written only through updateSelectAllStatus and read by both
     * select-all click handlers to decide which way to toggle.
     */
    public static boolean isSelectAll = false;

    /**
     * Must be called before any path reaches updateSelectAllStatus, which sets this label's text.
     * A click clears every selection when all are selected; otherwise it selects all, but only if
     * there is at least one group.
     */
    public void setSelectAllView(TextView selectAllView){
        this.textViewSelectAll =selectAllView;
        textViewSelectAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSelectAll){
                    unSelectAll();
                }else{
                    if (shopCarListBean != null && ValidateUtil.isAbsList(shopCarListBean)) {
                        selectAll();
                    }
                }
            }
        });
    }

    /**
     * 全不选
     */
    private void unSelectAll() {
        // Clears the flag on every group and item, saves each item to the database and writes
        // false under its selection key. It then refreshes the adapter, the label and the totals.
        // It needs shopCarAdapter, which exists only after initData has run.
        if (ValidateUtil.isAbsList(shopCarListBean)) {
            for (ShopCarListBean shopCarBean : shopCarListBean) {
                if (shopCarBean != null) {
                    List<ShopCarBean> byUserGoodsBeenList = shopCarBean.getGoods();
                    shopCarBean.setChoosed(false);
                    if (ValidateUtil.isAbsList(byUserGoodsBeenList)) {
                        for (int j = 0; j < byUserGoodsBeenList.size(); j++) {
                            shopCarBean.getGoods().get(j).setChoosed(false);
                            SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean.getGoods().get(j));
                            String specsName = shopCarBean.getGoods().get(j).getSpecsName();
                            String goodsAttrVal = shopCarBean.getGoods().get(j).goodsAttrVals;
                            // The key must be built exactly as in initDBData and updateSelectMap,
                            // or the stored false would be read back under a different key and
                            // lost on reload.
                            if (ValidateUtil.isNotNull(specsName) && ValidateUtil.isNotNull(goodsAttrVal)) {//如果 规格属性值 和 商品属性值 都有，拼接加上
                                selectMap.put(shopCarBean.getGoods().get(j).getGoodsId() + specsName.trim() + goodsAttrVal.trim(), false);
                            } else if (ValidateUtil.isNotNull(specsName)) {
                                selectMap.put(shopCarBean.getGoods().get(j).getGoodsId() + specsName.trim(), false);
                            } else if (ValidateUtil.isNotNull(goodsAttrVal)) {
                                selectMap.put(shopCarBean.getGoods().get(j).getGoodsId() + goodsAttrVal.trim(), false);
                            } else {
                                selectMap.put(shopCarBean.getGoods().get(j).getGoodsId() + "" , false);
                            }
                        }
                    }
                }
            }
        }
        shopCarAdapter.notifyDataSetChanged();
        updateSelectAllStatus(false);
        calculate();
    }

    private OnTotalPriceChangedListener onTotalPriceChangedListener;
    /**
     * Receives, in order, the total to pay, the total at original prices, and the parts of the
     * payable sum that come from normal goods and from special goods (specialgoods equal to 1).
     * All four are 0 when the cart is empty.
     */
    public interface OnTotalPriceChangedListener{
        void onPriceChanged(double priceTotal, double originalPriceTotal, double priceNormal, double  priceSpecial);
    }

    public OnTotalPriceChangedListener getOnTotalPriceChangedListener() {
        return onTotalPriceChangedListener;
    }

    public void setOnTotalPriceChangedListener(OnTotalPriceChangedListener onTotalPriceChangedListener) {
        this.onTotalPriceChangedListener = onTotalPriceChangedListener;
    }

    public EgglaShopCarHeaderView(Context context) {
       this(context,null);
    }

    public EgglaShopCarHeaderView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     * getSettings is asynchronous, so the adapter does not exist yet when the constructor returns.
     * Anything that touches shopCarAdapter unchecked has to wait for the settings reply.
     */
    public EgglaShopCarHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.eggla_view_shopcar_header, this);
        initView();
        getSettings();
    }

    private void getSettings() {
        // Reads the new-user discount rate only when the status is 1 and the info carries a
        // non-null hasOrder. Both callbacks go on to build the adapter, so after a failed request
        // the cart still shows at rate 100.
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SettingsBean bean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
                if (1 == bean.getStatus()) {
                if(bean.getInfo().getHasOrder() != null){
                        newUserOrderDiscountRate=bean.getInfo().getNewUserOrderDiscountRate();
                    }
                }
                initDatas();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                initDatas();
            }
        });
    }

    private void initDatas() {
        initData();

    }

    /**
     * Forgets every stored choice and resets the label, then reloads the groups. After the reload,
     * items start unselected unless the location-shop preference auto-selects them, and the label
     * is worked out again from the item flags.
     */
    public void clearDatas(){
        if(selectMap != null){
            selectMap.clear();
        }
        updateSelectAllStatus(false);
        initDBData();
        checkIsSelectAll();
    }

    /**
     * Creates a new adapter with the current rate and wires its callbacks; each run replaces the
     * previous adapter. With updateGoodsInfoFlag true, its initial value, item details are
     * refreshed from the server first; otherwise the list loads straight from the database.
     */
    private void initData() {
        if(submitUtils == null ){
            submitUtils=new OperatingSubmitUtils();
        }


        shopCarAdapter = new EgglaShopCarAdapter(shopCarListBean, getContext(), newUserOrderDiscountRate);
        exListView.setAdapter(shopCarAdapter);
        shopCarAdapter.setCheckInterface(new EgglaShopCarAdapter.CheckInterface() {
            @Override
            public void checkGroup(int groupPosition, boolean isChecked) {

                // The label is updated first, from the group flags as they stand before this
                // group's flag is set just below.
                if(isChecked){
                    checkIsSelectAllByGroup();
                }else{
                    updateSelectAllStatus(false);
                }

                List<ShopCarBean> beans = shopCarListBean.get(groupPosition).getGoods();
                shopCarListBean.get(groupPosition).setChoosed(isChecked);
                // Applies the group checkbox to every item in the group. Each item's flag is set,
                // the item is saved, and isChecked is written under its key, so the choice
                // survives the next reload.
                if (beans != null && beans.size() > 0) {
                    for (int j = 0; j < beans.size(); j++) {
                        shopCarListBean.get(groupPosition).getGoods().get(j).setChoosed(isChecked);
                        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarListBean.get(groupPosition).getGoods().get(j));
                        String specsName = shopCarListBean.get(groupPosition).getGoods().get(j).getSpecsName();
                        String goodsAttrVal = shopCarListBean.get(groupPosition).getGoods().get(j).goodsAttrVals;
                        if (ValidateUtil.isNotNull(specsName) && ValidateUtil.isNotNull(goodsAttrVal)) {//如果 规格属性值 和 商品属性值 都有，拼接加上
                            selectMap.put(shopCarListBean.get(groupPosition).getGoods().get(j).getGoodsId() + specsName.trim() + goodsAttrVal.trim(), isChecked);
                        } else if (ValidateUtil.isNotNull(specsName)) {//如果规格属性值有值
                            selectMap.put(shopCarListBean.get(groupPosition).getGoods().get(j).getGoodsId() + specsName.trim(), isChecked);
                        } else if (ValidateUtil.isNotNull(goodsAttrVal)) {//如果商品属性值有值
                            selectMap.put(shopCarListBean.get(groupPosition).getGoods().get(j).getGoodsId() + goodsAttrVal.trim(), isChecked);
                        } else {//都没值
                            selectMap.put(shopCarListBean.get(groupPosition).getGoods().get(j).getGoodsId() + "" , isChecked);
                        }
                    }
                }
                shopCarAdapter.notifyDataSetChanged();
                calculate();
            }

            @Override
            public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
                // Only the item flags are checked here, not the group flags, so a group whose own
                // flag lags behind does not block the label.
                if(isChecked){
                    checkIsSelectAll();
                }else{
                    updateSelectAllStatus(false);
                }
                // Saves the item as it is and stores isChecked under its key. This method does not
                // set the item's choosed flag itself, so calculate reads whatever flag the item
                // already holds.
                SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarListBean.get(groupPosition).getGoods().get(childPosition));
                String specsName = shopCarListBean.get(groupPosition).getGoods().get(childPosition).getSpecsName();
                String goodsAttrVal = shopCarListBean.get(groupPosition).getGoods().get(childPosition).goodsAttrVals;
                if (ValidateUtil.isNotNull(specsName) && ValidateUtil.isNotNull(goodsAttrVal)) {//如果 规格属性值 和 商品属性值 都有，拼接加上
                    selectMap.put(shopCarListBean.get(groupPosition).getGoods().get(childPosition).getGoodsId() + specsName.trim() + goodsAttrVal.trim(), isChecked);
                } else if (ValidateUtil.isNotNull(specsName)) {//如果规格属性值有值
                    selectMap.put(shopCarListBean.get(groupPosition).getGoods().get(childPosition).getGoodsId() + specsName.trim(), isChecked);
                } else if (ValidateUtil.isNotNull(goodsAttrVal)) {//如果商品属性值有值
                    selectMap.put(shopCarListBean.get(groupPosition).getGoods().get(childPosition).getGoodsId() + goodsAttrVal.trim(), isChecked);
                } else {//都没值
                    selectMap.put(shopCarListBean.get(groupPosition).getGoods().get(childPosition).getGoodsId() + "" , isChecked);
                }
                calculate();
            }
        });


        shopCarAdapter.setShopCarListener(new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean product, int type) {
                // Plain quantity update: save, post events, reprice and reload.
                updateGoods(product, type, true, true);
            }

            @Override
            public void updateProduct(ShopCarBean product, int type, boolean isCanbuy) {
                // This variant first asks the server how many units were already bought.
                // getHasBuyCount then calls updateGoods whether that request succeeds or fails.
                getHasBuyCount(product,product.getCanBuyType(), type);
            }

            @Override
            public void delShop(Long shopId) {
                // Opens a confirmation dialog; nothing is cleared until its OK button is pressed.
                clearShopCar(shopId);
            }
        });
        shopCarAdapter.setOnItemDetailClickListener(new EgglaShopCarAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(Long shopId, String shopName) {
            }
        });
        // Expands every group so items show without a tap. initDBData repeats this after each
        // reload.
        for (int i = 0; i < shopCarAdapter.getGroupCount(); i++) {
            exListView.expandGroup(i);
        }

        if(updateGoodsInfoFlag){
            updateGoodsInfo();
        }else{
            initDBData();
        }
    }

    private void checkIsSelectAllByGroup() {
        // "Selected all" here means every group flag is true. With no groups, the label is left
        // unchanged.
        if(shopCarListBean!=null && shopCarListBean.size()>0){
            boolean selectAll=true;
            for(ShopCarListBean shopCarListBean1:shopCarListBean){
                if(!shopCarListBean1.isChoosed()){
                    selectAll=false;
                    break;
                }
            }
            updateSelectAllStatus(selectAll);
        }
    }

    private void checkIsSelectAll() {
        // Looks at item flags rather than group flags. Groups with no goods are skipped, so one
        // fully chosen group plus an empty group counts as all selected.
        if(shopCarListBean!=null && shopCarListBean.size()>0)
        {
            boolean selectAll=true;
            for(ShopCarListBean shopCarListBean1:shopCarListBean){
                if(!ValidateUtil.isAbsList(shopCarListBean1.getGoods())){
                    continue;
                }
                boolean hasAddOrLackOne=false;
                for(ShopCarBean shopCarBean:shopCarListBean1.getGoods()){
                   if(!shopCarBean.isChoosed()){
                       hasAddOrLackOne=true;
                       break;
                   }
                }
                if(hasAddOrLackOne){
                   selectAll=false;
                   break;
                }
            }

            updateSelectAllStatus(selectAll);
        }

    }

    //更新全选的状态
    private void updateSelectAllStatus(boolean selectAll) {
        // The label names what the next click does: Un_Select_All while everything is selected,
        // Select_All otherwise.
        isSelectAll=selectAll;
        textViewSelectAll.setText(isSelectAll? R.string.Un_Select_All:R.string.Select_All);
    }

    /**
     * 清空店铺的购物车 弹出框
     */
    private void clearShopCar(final long shopId) {
        // Needs an activity from setActivit. Without one, or when it has been destroyed, no dialog
        // opens and nothing is cleared.
        if (activity == null || ActivityUtils.isDestroy(activity)) {
            return;
        }
        final PromptDialog infoDialog = new PromptDialog(activity);
        String sureTitle= GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.OK);
        PromptButton button = new PromptButton(sureTitle, new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                infoDialog.dismiss();
                // Whether to use the square-shop clear or the ordinary clear is decided from the
                // chosen shop's first item.
                List<ShopCarBean> clearGoods = shopMap.get("" + shopId);
                // An empty group, or a first item with a null squareShopId, falls back to the
                // ordinary per-shop clear.
                if(ValidateUtil.isAbsList(clearGoods) && clearGoods.get(0)!=null
                        && clearGoods.get(0).getSquareShopId()!=null){
                    SysDBUtils.getInstance().clearSquareShopCar(shopId);//清空大卖场店铺购物车
                }else{
                    SysDBUtils.getInstance().clearShopCar(shopId);//清空店铺购物车
                }

                if (shopCarListBean.size() > 0) {
                    // Walks backwards so that removing index i does not shift the entries still to
                    // be checked.
                    for (int i = shopCarListBean.size()-1 ; i >=0 ; i--) {
                        if (shopCarListBean.get(i).getShopId() != null && shopId - shopCarListBean.get(i).getShopId()== 0) {
                            shopCarListBean.remove(i);
                            shopMap.remove("" + shopId);
                        }
                    }
                    shopCarAdapter.notifyDataSetChanged();
                }
                // Resets the label and reloads from the database so groups, selection and totals
                // match the cleared rows. It then posts event code 51 with sub-type 3 and the shop
                // id.
                updateSelectAllStatus(false);
                initDBData();
                EventBus.getDefault().post(new CommonEvent(51, 3,shopId));
            }
        });
        String message= GetTextUtil.getResText(getContext(), R.string.Clear_Shop_ShopCar);
        PromptButton cancle = new PromptButton(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.CANCLE), new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                infoDialog.dismiss();
            }
        });

        // Cancel is passed first and OK second; only OK clears anything.
        infoDialog.showWarnAlert(message+ "?",cancle,button);
    }

    /**
     * Used only by the per-shop clear dialog.
     */
    public void setActivit(Activity activity) {
        this.activity = activity;
    }

    public void initDBData() {
        // Rebuilds shopMap and the group list from the database for the user stored in
        // preferences, then restores each item's flag from selectMap. It checks shopCarAdapter for
        // null, so it can run before initData.
        if (shopCarListBean != null && shopCarListBean.size() > 0) {
            shopCarListBean.clear();
        }
        if (shopMap != null && shopMap.size() > 0) {
            shopMap.clear();
        }
        List<ShopCarBean> shopGoodsList = SysDBUtils.getInstance().getDbShopGoodsList(SharePreferenceMethodUtils.getShareUserName());
        if (ValidateUtil.isAbsList(shopGoodsList)) {
            // Prunes selectMap to the keys of goods now in the database before any flag is read
            // back, so entries for removed goods do not linger.
            updateSelectMap(shopGoodsList);//选择状态 更新一次
            // A preference value of "1" turns on auto-selection: an item with no stored choice
            // starts selected when its shop id equals the user's selected location shop.
            String currentShopOrderBySimilar = SharePreferenceMethodUtils.getIsShopCarCurrentShopSelectAll();
            boolean currentShopOrderBySimilarBool;
            if (ValidateUtil.isNotNull(currentShopOrderBySimilar) && currentShopOrderBySimilar.equals("1")) {
                currentShopOrderBySimilarBool=true;
            }else{
                currentShopOrderBySimilarBool=false;
            }
            // Stays -1 when the preference is empty or not a number, in which case only an item
            // with shop id -1 would match.
            long locationShopId = -1;
            String userSelectLocationShopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();
                try{
                    if(ValidateUtil.isNotNull(userSelectLocationShopId)){
                        locationShopId = Long.parseLong(userSelectLocationShopId);
                    }
                }catch (Exception e){
                }

            // For each non-null item, the inner loop sets flags on every item of the list. Later
            // passes find the keys written by the first pass and reuse them, so every pass gives
            // the same result.
            for (int i = 0; i < shopGoodsList.size(); i++) {

                if (shopGoodsList.get(i) != null) {
                    List<ShopCarBean> goodsBeanList;
                    for(ShopCarBean shopCarBean:shopGoodsList){
                        if(shopCarBean == null){
                            continue;
                        }
                        String specsName = shopCarBean.getSpecsName();
                        String goodsAttrVal = shopCarBean.goodsAttrVals;
                        if (ValidateUtil.isNotNull(specsName) && ValidateUtil.isNotNull(goodsAttrVal)) {//如果 规格属性值 和 商品属性值 都有，拼接加上
                            Boolean choose = selectMap.get(shopCarBean.getGoodsId() + specsName.trim() + goodsAttrVal.trim());
                            // With no stored choice, the location-shop rule decides and the result
                            // is stored, so the decision holds on later reloads. For example, with
                            // preference "1" and location shop 5, an item of shop 5 starts
                            // selected.
                            if(choose == null){
                                if(currentShopOrderBySimilarBool && shopCarBean.getShopId()!=null && (shopCarBean.getShopId()-locationShopId==0)){
                                    selectMap.put(shopCarBean.getGoodsId() + specsName.trim() + goodsAttrVal.trim(), true);
                                    shopCarBean.setChoosed(true);
                                }else{
                                    selectMap.put(shopCarBean.getGoodsId() + specsName.trim() + goodsAttrVal.trim(), false);
                                    shopCarBean.setChoosed(false);
                                }
                            }else{
                                shopCarBean.setChoosed(choose);
                            }
                        } else if (ValidateUtil.isNotNull(specsName)) {//如果规格属性值有值
                            Boolean choose = selectMap.get(shopCarBean.getGoodsId() + specsName.trim());
                            if(choose == null){
                                if(currentShopOrderBySimilarBool && shopCarBean.getShopId()!=null && shopCarBean.getShopId()-locationShopId==0){
                                    selectMap.put(shopCarBean.getGoodsId() + specsName.trim(), true);
                                    shopCarBean.setChoosed(true);
                                }else{
                                    selectMap.put(shopCarBean.getGoodsId() + specsName.trim(), false);
                                    shopCarBean.setChoosed(false);
                                }
                            }else{
                                shopCarBean.setChoosed(choose);
                            }
                        } else if (ValidateUtil.isNotNull(goodsAttrVal)) {//如果商品属性值有值
                            Boolean choose = selectMap.get(shopCarBean.getGoodsId() + goodsAttrVal.trim());
                            if(choose == null){
                                if(currentShopOrderBySimilarBool && shopCarBean.getShopId()!=null && shopCarBean.getShopId()-locationShopId==0){
                                    selectMap.put(shopCarBean.getGoodsId() +  goodsAttrVal.trim(), true);
                                    shopCarBean.setChoosed(true);
                                }else{
                                    selectMap.put(shopCarBean.getGoodsId() + goodsAttrVal.trim(), false);
                                    shopCarBean.setChoosed(false);
                                }

                            }else{
                                shopCarBean.setChoosed(choose);
                            }
                        } else {//都没值
                            Boolean choose = selectMap.get(shopCarBean.getGoodsId() + "");
                            if(choose == null){
                                if(currentShopOrderBySimilarBool && shopCarBean.getShopId()!=null && shopCarBean.getShopId()-locationShopId==0){
                                    selectMap.put(shopCarBean.getGoodsId() + "", true);
                                    shopCarBean.setChoosed(true);
                                }else{
                                    selectMap.put(shopCarBean.getGoodsId() + "" , false);
                                    shopCarBean.setChoosed(false);
                                }

                            }else{
                                shopCarBean.setChoosed(choose);
                            }
                        }
                    }
                    // A positive squareShopId files the item under its square shop, so items from
                    // different shops in one square share a group; shop ids 3 and 4 with
                    // squareShopId 7 both go under key "7". Other items are grouped by their own
                    // shop id.
                    if (shopGoodsList.get(i).getSquareShopId()!=null && shopGoodsList.get(i).getSquareShopId()>0  &&  shopMap.containsKey("" + shopGoodsList.get(i).getSquareShopId())) {//商品的大卖场前台shopId存在
                        goodsBeanList = shopMap.get("" + shopGoodsList.get(i).getSquareShopId());
                    } else if (shopMap.containsKey("" + shopGoodsList.get(i).getShopId())) {//商品的小店铺shopId存在
                        goodsBeanList = shopMap.get("" + shopGoodsList.get(i).getShopId());
                    } else {
                        goodsBeanList = new ArrayList<ShopCarBean>();
                    }
                    goodsBeanList.add(shopGoodsList.get(i));//添加商品

                    if (shopGoodsList.get(i).getSquareShopId()!=null && shopGoodsList.get(i).getSquareShopId()>0) {//如果大买场店铺存在
                        shopMap.put(shopGoodsList.get(i).getSquareShopId() + "", goodsBeanList);
                    } else {//单次商户订单
                        shopMap.put(shopGoodsList.get(i).getShopId() + "", goodsBeanList);
                    }
                }
            }

            if (shopMap.size() > 0) {
                for (Map.Entry<String, List<ShopCarBean>> entry : shopMap.entrySet()) {
                    //店铺id
                    String key = entry.getKey();

                    // Groups come out in HashMap iteration order, which need not match the order
                    // items were added. The first item of each group supplies its name, image and
                    // delivery flags.
                    List<ShopCarBean> orderGoodsBean = (ArrayList<ShopCarBean>) entry.getValue();
                    if (orderGoodsBean != null && orderGoodsBean.get(0) != null) {
                        //店铺名称
                        ShopCarBean platformOrderDetailBean = orderGoodsBean.get(0);
                        String shopName;
                        // A set language other than "cn" takes the name from the item's language
                        // JSON through LanguageUtils; "cn" or an empty setting uses the plain
                        // name.
                        String IsPeisong_IsDaodian_Lang = SharePreferenceMethodUtils.getSysSameLanguage();
                        if (platformOrderDetailBean.getSquareShopId()!=null && platformOrderDetailBean.getSquareShopId()>0) {
                            if(ValidateUtil.isNotNull(IsPeisong_IsDaodian_Lang) && !IsPeisong_IsDaodian_Lang.equals("cn")){
                                shopName=LanguageUtils.getGsonString(platformOrderDetailBean.getSquareNameLang(),getContext());
                            }else{
                                shopName=platformOrderDetailBean.getSquareName();
                            }
                        } else {
                            if(ValidateUtil.isNotNull(IsPeisong_IsDaodian_Lang) && !IsPeisong_IsDaodian_Lang.equals("cn")){
                                shopName=LanguageUtils.getGsonString(platformOrderDetailBean.getShopNameLang(),getContext());
                            }else{
                                shopName=platformOrderDetailBean.getShopName();
                            }
                        }
                        ShopCarListBean userGoodsBean = new ShopCarListBean(Long.parseLong(key), shopName,
                                platformOrderDetailBean.getImageUrl(),
                                platformOrderDetailBean.getIsPeisong(), platformOrderDetailBean.getIsDaodian(), orderGoodsBean);
                        // With the business-district preference set to "1", the group title
                        // becomes the item's school name instead of the shop name.
                        if(SharePreferenceMethodUtils.getIsBusinessDistrict().equals("1")){
                            userGoodsBean.setShopName(platformOrderDetailBean.getSchoolName());
                        }

                        shopCarListBean.add(userGoodsBean);
                    }
                }
            }
        } else {
            // Empty cart: the listener receives zeros here, and calculate below reports zeros
            // again because no groups remain.
            if(onTotalPriceChangedListener!=null){
                onTotalPriceChangedListener.onPriceChanged( 0, 0, 0, 0);
            }

        }
        if (shopCarListBean != null && shopCarListBean.size() > 0) {
            multipleStatusView.showContent();
        } else {
            multipleStatusView.showEmpty();
        }
        if(!isShowFocus){
            exListView.requestFocus();
            exListView.setFocusableInTouchMode(true);
            exListView.setFocusable(true);
        }

        // The adapter is null until initData runs, because it is built only after the asynchronous
        // settings reply.
        if(shopCarAdapter != null){
            shopCarAdapter.setList(shopCarListBean);
            shopCarAdapter.notifyDataSetChanged();
            if(shopCarAdapter.getGroupCount()>0){
                for (int i = 0; i < shopCarAdapter.getGroupCount(); i++) {
                    exListView.expandGroup(i);
                }
            }
        }
        calculate();
    }

    /**
     * Public and initially true. checkUpdateProcess clears it when a refresh round ends, and
     * onRefresh sets it again.
     */
    public boolean updateGoodsInfoFlag=true;
    private void updateGoodsInfo() {
        // Starts one detail request per database item after resetting the counter. Null items are
        // counted at once so the round can still finish. With an empty cart it shows the empty
        // view and starts no round, leaving the flag true.
        List<ShopCarBean> shopGoodsList = SysDBUtils.getInstance().getDbShopGoodsList(SharePreferenceMethodUtils.getShareUserName());
        updateGoodsCount=0;
        if (ValidateUtil.isAbsList(shopGoodsList)) {
            updateGoodsTotalCount=shopGoodsList.size();
            for(ShopCarBean shopCarBean:shopGoodsList){
                if(shopCarBean!=null){
                    getGoodsDetails(shopCarBean);
                }else{
                    checkUpdateProcess();
                }
            }
        }else{
            if(multipleStatusView!=null){
                multipleStatusView.showEmpty();
            }
        }
    }

    private void getGoodsDetails(ShopCarBean shopCarBean) {
        // An item missing its shop, goods or category id cannot be requested, so it is counted as
        // done at once.
        if(shopCarBean.getShopId()==null ||
                shopCarBean.getGoodsId()==null ||
                shopCarBean.getCategoryId()==null){
            checkUpdateProcess();
            return;
        }
        // Whatever the outcome, each reply counts once towards the round, through the finally
        // block or onFailure.
        ApiHomeActions.getGoodsDetailList(shopCarBean.getShopId() + "", shopCarBean.getCategoryId()  + "", shopCarBean.getGoodsId() + "",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            SingleGoodsBean bean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                            if (bean.getStatus() == 1 && bean.getInfo() != null ) {
                                // Only goods still on sale (isSelling 1) receive fresh fields; all
                                // others have their quantity set to 0.
                                if (bean.getInfo().getIsSelling() != null && 1 == bean.getInfo().getIsSelling()) {
                                    shopCarBean.setIsZhekou(bean.getInfo().getIsZhekou());
                                    shopCarBean.setImageUrl(bean.getInfo().getImageUrl());
                                    shopCarBean.setGoodsDesc(bean.getInfo().getDescs());
                                    shopCarBean.setGoodsName(bean.getInfo().getName());
                                    shopCarBean.setGoodsNameLang(bean.getInfo().getNameLang());
                                    shopCarBean.setShopName(bean.getInfo().getShopInfo().getShopName());
                                    shopCarBean.setShopNameLang(bean.getInfo().getShopInfo().getShopNameLang());
                                    shopCarBean.setPacketPrice(bean.getInfo().getPacketPrice());
                                    shopCarBean.setOriginalPrice(bean.getInfo().getOriginalPrice());

                                    shopCarBean.setStock(bean.getInfo().getStock());
                                    shopCarBean.setCanBuyCount(bean.getInfo().getCanBuyCount());
                                    shopCarBean.setCanBuyTimes(bean.getInfo().getCanBuyTimes());
                                    shopCarBean.setCanBuyType(bean.getInfo().getCanBuyType());
                                    // When a limit type is set (non-null and non-zero), the limit
                                    // is canBuyCount; otherwise it is -1, which calculate treats
                                    // as no limit. For example, type 1 with canBuyCount 2 gives
                                    // limitCount 2.
                                    if(bean.getInfo().getCanBuyType()!=null && bean.getInfo().getCanBuyType()!=0){
                                        shopCarBean.setLimitCount(bean.getInfo().getCanBuyCount());
                                    }else{
                                        shopCarBean.setLimitCount(-1);
                                    }
                                    shopCarBean.setCheckStock(bean.getInfo().getCheckStock());
                                    // An item with a positive specsId takes price, name, stock and
                                    // stock check from the spec whose id matches; if none matches,
                                    // its stored price stays. Items without a spec take the goods'
                                    // base price.
                                    if(shopCarBean.getSpecsId()!=null && shopCarBean.getSpecsId()>0
                                            && ValidateUtil.isAbsList(bean.getInfo().getGoodsSpecsList())){//规格
                                        for (SingleGoodsBean.InfoBean.GoodsSpecsListBean goodsSpecsBean : bean.getInfo().getGoodsSpecsList()) {
                                            if (goodsSpecsBean.getId() != null && goodsSpecsBean.getId() - shopCarBean.getSpecsId() == 0) {//购物车中规格，有在规格列表id中
                                                shopCarBean.setPrice(goodsSpecsBean.getPrice());
                                                shopCarBean.setSpecsName(goodsSpecsBean.getName());
                                                shopCarBean.setStock(goodsSpecsBean.getStock());//最新库存
                                                shopCarBean.setCheckStock(goodsSpecsBean.getCheckStock());
                                            }
                                        }
                                    }
                                    else{
                                        shopCarBean.setPrice(bean.getInfo().getPrice());
                                    }

                                    // With a limit on purchase times, saving waits for the
                                    // bought-count reply in getCanbuyTimes, which may lower the
                                    // limit to 0. Otherwise the item is saved now.
                                    if(shopCarBean.getCanBuyTimes()!=null && shopCarBean.getCanBuyTimes()>0){
                                        getCanbuyTimes(shopCarBean,bean.getInfo().getCanBuyType(),bean);
                                    }else{
                                        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
                                    }
                                } else {//商品不在售
                                    // Not on sale: quantity 0 is saved, then code 51 sub-type 2 is
                                    // posted with the item, followed by
                                    // EGGLA_UPDATE_COUNTS_MODIFY.
                                    shopCarBean.setNumber(0);
                                    SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
                                    EventBus.getDefault().post(new CommonEvent(51,2,shopCarBean));
                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY));
                                }
                            }
                            else if(bean.getStatus() == 0){
                                shopCarBean.setNumber(0);
                                SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
                                EventBus.getDefault().post(new CommonEvent(51,2,shopCarBean));
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY));
                            }
                        }catch (Exception e){

                        }finally {
                            // Counts this item whatever happened above, including a parse
                            // exception.
                            checkUpdateProcess();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        checkUpdateProcess();
                    }
                });
    }

    private void getCanbuyTimes(ShopCarBean shopCarBean, Integer canBuyType, SingleGoodsBean bean1) {
        // Asks for the count already bought, with type "0". limitCount becomes -1 without a limit
        // type, 0 when the bought count is at or above canBuyTimes, and canBuyCount otherwise. For
        // example, canBuyTimes 3 with 3 already bought gives 0, so every unit is charged at the
        // original price.
        ApiOrderActions.getGoodsHasBuyCount(shopCarBean.getGoodsId() + "", 0 + "",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                        try {
                            HasBuyCountBean bean = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                            if (1 == bean.getStatus() && bean.getInfo() != null) {
                                if(canBuyType==null || canBuyType==0){//可购买
                                    shopCarBean.setLimitCount(-1);
                                }
                                else{
                                    // The bought count comes from parsing info's string form; a
                                    // non-numeric value throws and lands in the catch below.
                                    if (Integer.valueOf(bean.getInfo().toString()) >= shopCarBean.getCanBuyTimes()) {//不能再购买
                                        shopCarBean.setLimitCount(0);
                                    } else {//可购买
                                        shopCarBean.setLimitCount(shopCarBean.getCanBuyCount());
                                    }
                                }
                                // Saving and counting happen only on a status-1 reply with info.
                                SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
                                checkUpdateProcess();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
    }


    /**
     * Counts the finished items of the current round against updateGoodsTotalCount, which is set
     * from the number of database items.
     */
    private int updateGoodsCount = 0;
    private int updateGoodsTotalCount = 0;
    private void checkUpdateProcess() {
        // The round ends when the count reaches the total: the flag is cleared and the list is
        // reloaded, so with 3 items the third call runs initDBData. A later call, such as from
        // onRefreshDB, finds the count already at or past the total and reloads again.
        updateGoodsCount++;
        if(updateGoodsCount>=updateGoodsTotalCount){
            updateGoodsInfoFlag=false;
            initDBData();
        }
    }

    //更新选择
    private void updateSelectMap(List<ShopCarBean> shopGoodsList){
        // Builds a fresh map holding only the keys of the given goods, each with its old value or
        // null. Stored {"12":true,"9":false} with goods 12 and 15 gives {"12":true,"15":null}.
        HashMap<String, Boolean> selectMapTemp=new HashMap<>();
        for(ShopCarBean shopCarBean:shopGoodsList){
            if(shopCarBean == null){
                continue;
            }
            String specsName = shopCarBean.getSpecsName();
            String goodsAttrVal = shopCarBean.goodsAttrVals;
            if (ValidateUtil.isNotNull(specsName) && ValidateUtil.isNotNull(goodsAttrVal)) {//如果 规格属性值 和 商品属性值 都有，拼接加上
                selectMapTemp.put(shopCarBean.getGoodsId() + specsName.trim() + goodsAttrVal.trim(),selectMap.get(shopCarBean.getGoodsId() + specsName.trim() + goodsAttrVal.trim()));
            } else if (ValidateUtil.isNotNull(specsName)) {//如果规格属性值有值
                selectMapTemp.put(shopCarBean.getGoodsId() + specsName.trim(),selectMap.get(shopCarBean.getGoodsId() + specsName.trim()));
            } else if (ValidateUtil.isNotNull(goodsAttrVal)) {//如果商品属性值有值
                selectMapTemp.put(shopCarBean.getGoodsId() + goodsAttrVal.trim(),selectMap.get(shopCarBean.getGoodsId() + goodsAttrVal.trim()));
            } else {//都没值
                selectMapTemp.put(shopCarBean.getGoodsId() + "" ,selectMap.get(shopCarBean.getGoodsId() + ""));
            }
        }
        // Replaces the static reference rather than clearing the map, so anything still holding
        // the old map keeps the old entries.
        selectMap=selectMapTemp;

    }

    private void goShopDetail(Long shopId,String shopName) {
        //提交进店埋点数据
        operatingUtils = new OPERATING_DATA();
        if(ValidateUtil.isNotNull(SharePreferenceMethodUtils.getShareUserName())){
            operatingUtils.setUser(SharePreferenceMethodUtils.getShareUserName());
        }
        operatingUtils.setOper("et_si");
        operatingUtils.setEst("other");
        operatingUtils.setSid(shopId);
        operatingUtils.setSne(shopName);

        jsonInfo = operatingUtils.jsonInfo();
        submitUtils.submitData(jsonInfo);
        ShopUtils.gotoShop(getContext(), shopId + "");
    }

    //计算
    private void calculate() {
        // Sums only chosen, non-null items across all groups. Each group's flag is worked out
        // again as true when all its non-null items are chosen or it has none.
        double priceTotal = 0.0;//总合计
        double priceNormal = 0.0;//普通商品 合计金额
        double priceSpecial = 0.0;//特价商品 合计金额
        double originalPriceTotal=0.0;//商品原价 合计金额
        if (shopCarListBean.size() > 0) {
            Long tempId = -100L;
            isMoreShop = false;
            for (int i = 0; i < shopCarListBean.size(); i++) {
                if (shopCarListBean.get(i) != null) {
                    List<ShopCarBean> byUserOrderGoodsBeanList = shopCarListBean.get(i).getGoods();
                    boolean isAllChecked = true;//标记是否选中了  单个商铺中的所有商品
                    if (byUserOrderGoodsBeanList != null && byUserOrderGoodsBeanList.size() > 0) { //如果传过来的商铺中的商品列表不为空
                        for (int j = 0; j < byUserOrderGoodsBeanList.size(); j++) {
                            ShopCarBean byUserGoodsBean = byUserOrderGoodsBeanList.get(j);
                            if(byUserGoodsBean == null){
                                continue;
                            }
                            if (byUserGoodsBean.isChoosed()) {
                                int count = byUserGoodsBean.getNumber();
                                Integer limitCount=byUserGoodsBean.getLimitCount();
                                // Null or -1 means no limit. 0 charges every unit at the original
                                // price. A positive limit charges that many units at the price and
                                // the rest at the original price.
                                if(limitCount!=null) {
                                    if(-1==limitCount){//不限购
                                        Double price = GoodsUtils.getGoodsPrice(byUserGoodsBean.getNumber(), byUserGoodsBean);
                                        // A free item for a new user with one unit is charged at
                                        // the new-user rate, so price 20 at rate 10 adds 2.0. With
                                        // two or more units, all of them are charged at full
                                        // price. The normal/special split below uses number times
                                        // price in both cases.
                                        if(byUserGoodsBean.isFreeGoods()!=null && byUserGoodsBean.isFreeGoods() && sysCommon.isNewUser()){
                                            if(byUserGoodsBean.getNumber()>1){
                                                priceTotal = DoubleUtil.sum(priceTotal, DoubleUtil.mul(byUserGoodsBean.getNumber(), price));
                                            }
                                            else{
                                                priceTotal = DoubleUtil.sum(priceTotal, price*newUserOrderDiscountRate/100.0);
                                            }
                                        }
                                        else{
                                            priceTotal = DoubleUtil.sum(priceTotal, DoubleUtil.mul(byUserGoodsBean.getNumber(), price));
                                        }

                                        if (byUserGoodsBean.getSpecialgoods() != null && byUserGoodsBean.getSpecialgoods() - 1 == 0) {
                                            priceSpecial = DoubleUtil.sum(priceSpecial, DoubleUtil.mul(byUserGoodsBean.getNumber(), price));
                                        } else {
                                            priceNormal = DoubleUtil.sum(priceNormal, DoubleUtil.mul(byUserGoodsBean.getNumber(), price));
                                        }
                                    }
                                    else if(limitCount==0){//不能购买
                                        priceTotal = DoubleUtil.sum(priceTotal, DoubleUtil.mul(byUserGoodsBean.getNumber(), byUserGoodsBean.getOriginalPrice()));
                                        if (byUserGoodsBean.getSpecialgoods() != null && byUserGoodsBean.getSpecialgoods() - 1 == 0) {
                                            priceSpecial = DoubleUtil.sum(priceSpecial, DoubleUtil.mul(byUserGoodsBean.getNumber(), byUserGoodsBean.getOriginalPrice()));
                                        } else {
                                            priceNormal = DoubleUtil.sum(priceNormal, DoubleUtil.mul(byUserGoodsBean.getNumber(), byUserGoodsBean.getOriginalPrice()));
                                        }
                                    }
                                    else{
                                        // Limit 2, five units, price 8, original 10: 2*8 + 3*10 =
                                        // 46 goes to the total, and the same split goes to the
                                        // normal or special part.
                                        if(limitCount>=byUserGoodsBean.getNumber()){
                                            priceTotal = DoubleUtil.sum(priceTotal, DoubleUtil.mul(byUserGoodsBean.getNumber(), byUserGoodsBean.getPrice()));

                                        }
                                        else{
                                            priceTotal = DoubleUtil.sum(DoubleUtil.sum(priceTotal,DoubleUtil.mul(limitCount, byUserGoodsBean.getPrice())),DoubleUtil.mul( byUserGoodsBean.getNumber()-limitCount,byUserGoodsBean.getOriginalPrice()));
                                        }
                                        if (byUserGoodsBean.getSpecialgoods() != null && byUserGoodsBean.getSpecialgoods() - 1 == 0) {
                                            if(limitCount>=byUserGoodsBean.getNumber()){
                                                priceSpecial =DoubleUtil.sum(priceSpecial,DoubleUtil.mul(byUserGoodsBean.getNumber(), byUserGoodsBean.getPrice()));
                                            }else {
                                                priceSpecial =DoubleUtil.sum(priceSpecial,DoubleUtil.mul(limitCount, byUserGoodsBean.getPrice()));
                                                priceSpecial = DoubleUtil.sum(priceSpecial, DoubleUtil.mul(byUserGoodsBean.getNumber()-limitCount, byUserGoodsBean.getOriginalPrice()));
                                            }
                                        } else {
                                            if(limitCount>=byUserGoodsBean.getNumber()){
                                                priceNormal =DoubleUtil.sum(priceNormal,DoubleUtil.mul(byUserGoodsBean.getNumber(), byUserGoodsBean.getPrice()));
                                            }else{
                                                priceNormal =DoubleUtil.sum(priceNormal,DoubleUtil.mul(limitCount, byUserGoodsBean.getPrice()));
                                                priceNormal = DoubleUtil.sum(priceNormal, DoubleUtil.mul(byUserGoodsBean.getNumber()-limitCount, byUserGoodsBean.getOriginalPrice()));

                                            }
                                        }
                                    }
                                }
                                else{//不限购
                                    Double price = GoodsUtils.getGoodsPrice(byUserGoodsBean.getNumber(), byUserGoodsBean);
                                    if(byUserGoodsBean.isFreeGoods()!=null && byUserGoodsBean.isFreeGoods() && sysCommon.isNewUser()){
                                        if(byUserGoodsBean.getNumber()>1){
                                            priceTotal = DoubleUtil.sum(priceTotal, DoubleUtil.mul(byUserGoodsBean.getNumber(), price));
                                        }
                                        else{
                                            priceTotal = DoubleUtil.sum(priceTotal, price*newUserOrderDiscountRate/100.0);
                                        }
                                    }
                                    else{
                                        priceTotal = DoubleUtil.sum(priceTotal, DoubleUtil.mul(byUserGoodsBean.getNumber(), price));
                                    }

                                    if (byUserGoodsBean.getSpecialgoods() != null && byUserGoodsBean.getSpecialgoods() - 1 == 0) {
                                        priceSpecial = DoubleUtil.sum(priceSpecial, DoubleUtil.mul(byUserGoodsBean.getNumber(), price));
                                    } else {
                                        priceNormal = DoubleUtil.sum(priceNormal, DoubleUtil.mul(byUserGoodsBean.getNumber(), price));
                                    }
                                }
                                //商品原价 合计金额
                                if(byUserGoodsBean.getOriginalPrice()!=null){
                                    originalPriceTotal=DoubleUtil.sum(originalPriceTotal,DoubleUtil.mul(byUserGoodsBean.getNumber(),byUserGoodsBean.getOriginalPrice()));
                                }
                                else{//取商品规格价格
                                    // With no original price, the original-price total falls back
                                    // to the current price.
                                    originalPriceTotal=DoubleUtil.sum(originalPriceTotal, DoubleUtil.mul(byUserGoodsBean.getNumber(),byUserGoodsBean.getPrice()));

                                }

                                byUserGoodsBean.getYunfei();
                                // tempId starts at the sentinel -100 and is set by the first
                                // chosen item. Any later chosen item from a different shop id sets
                                // isMoreShop.
                                if (tempId != -100) {
                                    if (!tempId.equals(byUserGoodsBean.getShopId())) {
                                        //不是同一个店铺
                                        isMoreShop = true;
                                    } else {
                                        tempId = byUserGoodsBean.getShopId();
                                    }
                                } else {
                                    tempId = byUserGoodsBean.getShopId();
                                }

                                // Replaced for each chosen item, so the list ends up holding the
                                // rules of the last chosen item's shop.
                                gameRuleBeanList.clear();
                                //获取该店铺的活动列表
                                gameRuleBeanList = SysDBUtils.getInstance().getPlatFormBeanList(byUserGoodsBean.getShopId());

                            } else {
                                isAllChecked = false;
                            }
                        }
                    } else {
                        isAllChecked = true;
                    }
                    if (isAllChecked) {//如果单个商铺中的所有商品选中了
                        shopCarListBean.get(i).setChoosed(true);
                    } else {
                        shopCarListBean.get(i).setChoosed(false);
                    }
                    if(shopCarAdapter != null){
                        shopCarAdapter.notifyDataSetChanged();
                    }
                }
            }
            if (isMoreShop) {
                //不同店铺，清空活动列表
                gameRuleBeanList.clear();
            }
            // Rules stored under shop id -1 are added whichever shops are chosen.
            if (SysDBUtils.getInstance().getPlatFormBeanList(-1L) != null && SysDBUtils.getInstance().getPlatFormBeanList(-1L).size() > 0) {
                gameRuleBeanList.addAll(SysDBUtils.getInstance().getPlatFormBeanList(-1L));
            }


        } else {//购物车中无商品
            priceTotal = 0;
            originalPriceTotal=0;
            priceNormal = 0;
            priceSpecial = 0;
        }
        // Called on every pass, so every selection or quantity change ends with one report of all
        // four sums.
        if(onTotalPriceChangedListener!=null){
            onTotalPriceChangedListener.onPriceChanged( priceTotal, originalPriceTotal, priceNormal, priceSpecial);
        }
    }

    /**
     * 根据游戏规则中的满减 配置判断  优惠多少钱
     *
     * @param price
     */
    private void setHuoDong(double price, String IsPeisong_IsDaodian_Lang) {
        double moneyTemp = 0.0;
        double youhui = 0.0;
        //如果游戏规则列表中有数据，说明 商铺中有活动，就计算优惠
        if (gameRuleBeanList != null && gameRuleBeanList.size() > 0) {
            for (int i = 0; i < gameRuleBeanList.size(); i++) {
                if (gameRuleBeanList.get(i) == null) {
                    continue;
                }
                Long nowTimeLong = System.currentTimeMillis();//当前时间
                if (gameRuleBeanList.get(i).getStartTime() <= nowTimeLong
                        && gameRuleBeanList.get(i).getEndTime() >= nowTimeLong
                        && price >= gameRuleBeanList.get(i).getRang()
                        && 1 == gameRuleBeanList.get(i).getGameType()
                        && gameRuleBeanList.get(i).getRang() >= moneyTemp) {
                    //判断开始和结束时间，价格达到游戏规则需要的价格，且游戏规则是 满x减y类型
                    moneyTemp = gameRuleBeanList.get(i).getRang();
                    youhui = gameRuleBeanList.get(i).getAward();
                }
            }
        }
        if(onTotalPriceChangedListener!=null){
            onTotalPriceChangedListener.onPriceChanged( DoubleUtil.sub(price, youhui), youhui, 0, 0);
        }
    }

    private void updateTotalPrice() {
        // For each selectMap key set to true, adds the matching dbList items, matched on goods id
        // alone or on goods id plus trimmed spec name. A free item for a new user is charged for
        // one unit less, so 3 units at 5 adds 10. updateGoods calls calculate right after this,
        // and its report follows.
        double priceTotal = 0.0;//总合计
        double priceNormal = 0.0;//普通商品 合计金额
        double priceSpecial = 0.0;//特价商品 合计金额
        double originalPriceTotal=0.0;
        Iterator iter = selectMap.keySet().iterator();
        while (iter.hasNext()) {
            Object key = iter.next();
            for (ShopCarBean goodsBean : dbList) {
                long id = goodsBean.getGoodsId();
                Boolean value =  selectMap.get(key);
                String specsName = goodsBean.getSpecsName();
                if (TextUtils.isEmpty(specsName)) {
                    if (key.equals(id + "") && value) {
                            Double price = GoodsUtils.getGoodsPrice(goodsBean.getNumber(), goodsBean);
                            if(goodsBean.isFreeGoods()!=null && goodsBean.isFreeGoods() && sysCommon.isNewUser()){//限免商品，且为新用户
                                priceTotal += price*(goodsBean.getNumber()-1);
                            }
                            else{
                                priceTotal += price*goodsBean.getNumber();
                            }
                            if (goodsBean.getSpecialgoods()!=null && goodsBean.getSpecialgoods() - 1 == 0) {
                                priceSpecial += price*goodsBean.getNumber();
                            } else {
                                priceNormal += price*goodsBean.getNumber();
                            }
                            try {
                                if(goodsBean.getOriginalPrice()!=null){
                                    originalPriceTotal += goodsBean.getOriginalPrice()*goodsBean.getNumber();
                                }
                            }catch (Exception e){

                            }
                    }
                } else {
                    if (key.equals(id + specsName.trim()) && value) {
                            Double price = GoodsUtils.getGoodsPrice(goodsBean.getNumber(), goodsBean);
                            if(goodsBean.isFreeGoods()!=null && goodsBean.isFreeGoods() && sysCommon.isNewUser()){//限免商品，且为新用户
                                priceTotal += price*(goodsBean.getNumber()-1);
                            }
                            else{
                                priceTotal += price*goodsBean.getNumber();
                            }
                            if (goodsBean.getSpecialgoods() != null && goodsBean.getSpecialgoods() - 1 == 0) {
                                priceSpecial += price*goodsBean.getNumber();
                            } else {
                                priceNormal += price*goodsBean.getNumber();
                            }
                            try {
                                if(goodsBean.getOriginalPrice()!=null){
                                    originalPriceTotal += goodsBean.getOriginalPrice()*goodsBean.getNumber();
                                }
                                else{
                                    originalPriceTotal += price*goodsBean.getNumber();
                                }
                            }catch (Exception e){
                            }
                    }
                }
            }
        }

        if(onTotalPriceChangedListener!=null){
            onTotalPriceChangedListener.onPriceChanged( priceTotal, originalPriceTotal, priceNormal, priceSpecial);
        }
    }


    /**
     * @param product
     * @param type
     * @param isSave     ;是否保存数据库
     * @param isPostEven ;是否发送通知，通知待重新计算价格
     *
     */
    private void updateGoods(ShopCarBean product, int type, boolean isSave, boolean isPostEven) {
        // Null products are ignored.
        if (product == null ) {
            return;
        }
        if (isSave) {
            // A quantity at or below 0 drops the item's selection key before saving, so a re-added
            // item starts without a stored choice.
            if (product.getNumber() <= 0) {
                String specsName = product.getSpecsName();
                String goodsAttrVal = product.getGoodsAttrVals();
                if (ValidateUtil.isNotNull(specsName) && ValidateUtil.isNotNull(goodsAttrVal)) {//如果 规格属性值 和 商品属性值 都有，拼接加上
                    selectMap.remove(product.getGoodsId() + specsName.trim() + goodsAttrVal.trim());
                } else if (ValidateUtil.isNotNull(specsName)) {//如果规格属性值有值
                    selectMap.remove(product.getGoodsId() + specsName.trim());
                } else if (ValidateUtil.isNotNull(goodsAttrVal)) {//如果商品属性值有值
                    selectMap.remove(product.getGoodsId() + goodsAttrVal.trim());
                } else {//都没值
                    selectMap.remove( product.getGoodsId() + "");
                }
            }
            SysDBUtils.getInstance().saveOrUpdateShopCarBean(product);
        }
        if (isPostEven) {
            // Tags the item with this class's name as its source before the two events are posted.
            product.setFromPageName(getClass().getName());
            EventBus.getDefault().post(new CommonEvent(51, type,product));
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY));
        }
        // The totals are sent twice and then the database is reloaded, which itself runs calculate
        // again.
        updateTotalPrice();
        calculate();
        initDBData();
    }

    public void showMayLike(boolean isVisiable){
        egglaViewShopcarHeaderTvMaylike.setVisibility(isVisiable? VISIBLE:GONE);
    }


    private void getHasBuyCount(ShopCarBean product, Integer canBuyType, int type) {
        // Type "1" is sent only for canBuyType 2; null or any other value sends "0".
        int canBuyTypeInt=(canBuyType==null || canBuyType!=2)?0:1;
        ApiOrderActions.getGoodsHasBuyCount(product.getGoodsId() + "", canBuyTypeInt + "",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                        try {
                            HasBuyCountBean bean = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                            if (1 == bean.getStatus() && bean.getInfo() != null) {
                                if(canBuyType==null || canBuyType==0){//可购买
                                    product.setLimitCount(-1);
                                }
                                else{
                                    // Once the bought count reaches canBuyTimes, limitCount
                                    // becomes 0, so calculate charges every unit at the original
                                    // price.
                                    // canBuyTimes 0 sets no limit on times.
                                    if (product.getCanBuyTimes() > 0 && Integer.valueOf(bean.getInfo().toString()) >= product.getCanBuyTimes()) {//不能再购买
                                        ToastUtil.showToast(getContext(), com.eltalin.common.R.string.Restricted_purchases_reached);
                                        product.setLimitCount(0);
                                    } else {//可购买
                                        product.setLimitCount(product.getCanBuyCount());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after success, a parse error or failure alike, so the quantity
                        // change is always saved; on failure, limitCount keeps its old value.
                        updateGoods(product, type, true, true);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        updateGoods(product, type, true, true);
                    }
                });
    }

    private void initView() {
        // Must follow View.inflate in the constructor, since these lookups search the children
        // added by the inflate.
        egglaViewShopcarHeaderTvMaylike = findViewById(R.id.eggla_view_shopcar_header_ll_maylike);
        exListView = (ExpandableListView) findViewById(R.id.exListView);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        egglaViewShopcarHeaderCbSelectall = (CheckBox) findViewById(R.id.eggla_view_shopcar_header_cb_selectall);
        // Only rewrites the values in selectMap; item flags, adapter and totals stay as they are
        // until the next initDBData reads the map back. Putting existing keys only replaces
        // values, so iterating keySet meanwhile does not throw ConcurrentModificationException.
        egglaViewShopcarHeaderCbSelectall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSelectAll) {
                    for (String key : selectMap.keySet()) {
                        selectMap.put(key, false);
                    }
                } else {
                    for (String key : selectMap.keySet()) {
                        selectMap.put(key, true);
                    }
                }
            }
        });

    }


    public void clearShopCar() {
        // Clears the cart rows of the shop stored as the user's selected location shop, forgets
        // every selection, and posts code 51 sub-type 3 with the id as a string. It then starts a
        // refresh round. An empty preference does nothing; a non-numeric one throws before
        // anything is cleared, and the catch ends the call.
        String shopIdStr=SharePreferenceMethodUtils.getUserSelectLocationShopId();
        if(!TextUtils.isEmpty(shopIdStr)){
            try{
                SysDBUtils.getInstance().clearShopCar(Long.parseLong(shopIdStr));
                selectMap.clear();//清空所有的选择记录
                EventBus.getDefault().post(new CommonEvent(51, 3,shopIdStr));
                onRefresh();
            }catch (Exception e){

            }
        }
    }

    @Override
    public void onRefresh() {
        // Re-fetches details for every item; the list is reloaded once all replies have been
        // counted.
        updateGoodsInfoFlag=true;
        updateGoodsInfo();
    }

    public void onRefreshDB(){
        // Counts as one more finished item, so it reloads from the database once the round's count
        // is at or past the total.
        checkUpdateProcess();
    }

    /**
     * 全选
     */
    public void selectAll() {
        // Counterpart of unSelectAll: it sets every group and item, saves each item and writes
        // true under each key. It then refreshes the adapter, the label and the totals, so it
        // needs shopCarAdapter from initData and the label from setSelectAllView.
        if (shopCarListBean != null && shopCarListBean.size() > 0) {
            for (ShopCarListBean shopCarBean : shopCarListBean) {
                List<ShopCarBean> byUserGoodsBeenList = shopCarBean.getGoods();
                shopCarBean.setChoosed(true);
                if (byUserGoodsBeenList != null && byUserGoodsBeenList.size() > 0) {
                    for (int j = 0; j < byUserGoodsBeenList.size(); j++) {
                        shopCarBean.getGoods().get(j).setChoosed(true);
                        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean.getGoods().get(j));
                        String specsName = shopCarBean.getGoods().get(j).getSpecsName();
                        String goodsAttrVal = shopCarBean.getGoods().get(j).goodsAttrVals;
                        if (ValidateUtil.isNotNull(specsName) && ValidateUtil.isNotNull(goodsAttrVal)) {//如果 规格属性值 和 商品属性值 都有，拼接加上
                            selectMap.put(shopCarBean.getGoods().get(j).getGoodsId() + specsName.trim() + goodsAttrVal.trim(), true);
                        } else if (ValidateUtil.isNotNull(specsName)) {//如果规格属性值有值
                            selectMap.put(shopCarBean.getGoods().get(j).getGoodsId() + specsName.trim(), true);
                        } else if (ValidateUtil.isNotNull(goodsAttrVal)) {//如果商品属性值有值
                            selectMap.put(shopCarBean.getGoods().get(j).getGoodsId() + goodsAttrVal.trim(), true);
                        } else {//都没值
                                selectMap.put(shopCarBean.getGoods().get(j).getGoodsId() + "", true);
                        }
                    }
                }
            }
        }
        shopCarAdapter.notifyDataSetChanged();
        updateSelectAllStatus(true);
        calculate();
    }


}
