/*
 * A cart panel laid over a screen: it inflates dialog_shopcar into itself, lists cart items
 * through ShopCarLittleAdapterV2, shows an optional tableware fee row, and clears the stored cart
 * for one shop or several. It starts hidden. showShopCarDialog toggles it, sliding the card up on
 * show, and a tap on the background hides it. Callers set the shop id or ids before clearing, and
 * may replace the item list and callback listener at any time after construction.
 */
package com.eltalin.o2o.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.o2o.adapter.shop.ShopCarLittleAdapterV2;
import com.eltalin.soudian.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ShopCarDialog extends FrameLayout implements View.OnClickListener {
    private View mView;
    private TextView tvTableware;
    private LinearLayout ll_clear, cardShopLayout,llTableware;
    private ListView lv_shop_car;
    private ShopCarLittleAdapterV2 shopCarLittleAdapter;
    /**
     * Starts empty and is handed to the adapter in initDatas; setShopCarDBList swaps both
     * references together.
     */
    private List<ShopCarBean> shopCarDBList = new ArrayList<>();

    private View bg_layout;
    /**
     * The single shop cleared by clearShopCar when shopids fails ValidateUtil.isAbsList; it is
     * also sent in the clear event.
     */
    private Long shopId;
    private List<Long> shopids;
    private View dialogShopcarVBottom;
    private onCallBackListener onCallBackListener;
    private double tablewarePrice=0;
    private boolean isSquareShop=false;

    public boolean isSquareShop() {
        return isSquareShop;
    }

    public void setSquareShop(boolean squareShop) {
        isSquareShop = squareShop;
    }

    public double getTablewarePrice() {
        return tablewarePrice;
    }

    /**
     * Zero or a negative price hides the fee row; a positive one shows it as the money flag, a
     * space, then the value from formatDouble2.
     */
    public void setTablewarePrice(double tablewarePrice) {
        this.tablewarePrice = tablewarePrice;
        if(tablewarePrice<=0){
            llTableware.setVisibility(GONE);
        }else{
            llTableware.setVisibility(VISIBLE);
            tvTableware.setText(sysCommon.getMoneyFlag(getContext())+" "+sysCommon.formatDouble2(tablewarePrice));
        }
    }

    public ShopCarDialog(Context context) {
        this(context, null);
    }

    public onCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    /**
     * The adapter exists once construction finishes, so from then on the listener is forwarded
     * straight to the item rows.
     */
    public void setOnCallBackListener(onCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
        if(shopCarLittleAdapter!=null){
            shopCarLittleAdapter.setCallBackListener(onCallBackListener);
        }
    }

    public ShopCarDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: initView must find the views before initListener wires clicks and initDatas
     * attaches the adapter to lv_shop_car.
     */
    public ShopCarDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mView = inflate(context, R.layout.dialog_shopcar, this);
        initView();
        initListener();
        initDatas();
    }

    public List<ShopCarBean> getShopCarDBList() {
        return shopCarDBList;
    }

    /**
     * Both this field and the adapter are pointed at the given list, then the ListView is redrawn.
     */
    public void setShopCarDBList(List<ShopCarBean> shopCarDBList) {
        this.shopCarDBList = shopCarDBList;
        shopCarLittleAdapter.setShopProducts(shopCarDBList);
        shopCarLittleAdapter.notifyDataSetChanged();
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;

    }
    public void setShopIds(List<Long> shopids) {
        this.shopids = shopids;

    }

    private void initDatas() {
        shopCarLittleAdapter = new ShopCarLittleAdapterV2(getContext(), shopCarDBList);
        lv_shop_car.setAdapter(shopCarLittleAdapter);
    }

    private void initListener() {
        ll_clear.setOnClickListener(this);
        bg_layout.setOnClickListener(this);
    }

    /**
     * The panel hides itself at the end, so it stays out of sight until showShopCarDialog is first
     * called.
     */
    private void initView() {
        ll_clear = (LinearLayout) mView.findViewById(R.id.ll_clear);
        lv_shop_car = (ListView) mView.findViewById(R.id.lv_shop_car);
        cardShopLayout = (LinearLayout) mView.findViewById(R.id.cardShopLayout);
        bg_layout = mView.findViewById(R.id.bg_layout);
        dialogShopcarVBottom = findViewById(R.id.dialog_shopcar_v_bottom);
        llTableware= (LinearLayout) findViewById(R.id.ll_tableware);
        tvTableware= (TextView) findViewById(R.id.tv_tableware);
        setVisibility(GONE);
    }

    /**
     * Toggles on the view's own visibility: from GONE it shows the root, the card (with the
     * push_bottom_in slide) and the background; from any other state it hides all three at once
     * without animation.
     */
    public void showShopCarDialog() {
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
            //弹出购物车的布局
            Animation pushUpIn = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_in);
            cardShopLayout.setVisibility(VISIBLE);
            cardShopLayout.startAnimation(pushUpIn);
            bg_layout.setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            bg_layout.setVisibility(GONE);
            cardShopLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_clear:
                clearShopCar();
                break;
            // Tapping outside the card closes the panel the same way the hide branch of
            // showShopCarDialog does.
            case R.id.bg_layout:
                setVisibility(GONE);
                bg_layout.setVisibility(GONE);
                cardShopLayout.setVisibility(GONE);
                break;

        }
    }

    /**
     * With a list of ids that passes isAbsList, each non-null id is cleared and shopId is not used
     * for clearing; otherwise only shopId is cleared.
     */
    private void clearShopCar() {
        if (ValidateUtil.isAbsList(shopids)) {
            for (Long sid : shopids) {
                if (sid != null) {
                    SysDBUtils.getInstance().clearShopCar(sid);
                }
            }
        }else{
            SysDBUtils.getInstance().clearShopCar(shopId);
        }

         // The event still carries shopId even when the list was used; the item list and adapter
         // are not changed here, and the fee row is hidden with its text reset to zero.
         EventBus.getDefault().post(new CommonEvent(51, 3, shopId+""));
        llTableware.setVisibility(GONE);
        tvTableware.setText(sysCommon.getMoneyFlag(getContext())+" 0.0");
    }

}
