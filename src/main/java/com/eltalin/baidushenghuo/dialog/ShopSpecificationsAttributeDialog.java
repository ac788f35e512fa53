/*
 * Shows a centered, full-width popup where the user picks one single spec (name and price) from a
 * flow layout and one value per attribute group from a list, and keeps a summary label in step.
 * setDatas fills both pickers from caller lists, preselects the first spec and installs the click
 * handlers. Each handler updates the shared shopNames text or the selection flags, then rebuilds
 * the summary through updataView2. The views are bound in onCreate, so setDatas must run after the
 * dialog has been created, for example after showDialog first shows it.
 */
package com.eltalin.baidushenghuo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.goods.ShopSpecificationsAttributeAdapter;
import com.eltalin.baidushenghuo.adapter.goods.SkuComposeAdapter;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.bean.guigeBean.SpecValues;
import com.eltalin.baidushenghuo.bean.guigeBean.ZYGoodsAttrVOListData;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.AutoFlowLayout;
import com.eltalin.baidushenghuo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopSpecificationsAttributeDialog extends Dialog {
    @BindView(R.id.tv_shopName)
    TextView tv_shopName;
    @BindView(R.id.tv_money_price)
    TextView tv_money_price;
    @BindView(R.id.mAutoFlowLayout)
    AutoFlowLayout mAutoFlowLayout;
    @BindView(R.id.tv_assembling)
    TextView tv_assembling;
    @BindView(R.id.tv_specs_name)
    TextView tv_specs_name;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private Context mContext;
    private ShopSpecificationsAttributeAdapter attrAdapter;
    private SkuComposeAdapter skuComposeAdapter;
    public addCartShopInteface shopInteface;
    private List<ZYGoodsAttrVOListData> attrNames = new ArrayList<>();
    /**
     * Held by reference from setDatas; the click handler indexes it by the tapped position, so it
     * must stay in step with the flow layout items.
     */
    private List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> specsListNames = new ArrayList<>();
    private String name;
    private Double shopPrice;
    private int lastPosition = 0;
    private GoodsBean.DataBean.GoodsListBean goodsListBean;
    private SingleGoodsBean.InfoBean.GoodsSpecsListBean goodsSpecsListBean;
    /**
     * Rebuilt from scratch by every updataView2 call, so earlier selections never pile up.
     */
    private StringBuffer buffer = null;
    /**
     * Name of the chosen single spec, or null when the goods have none; updataView2 uses it as the
     * summary prefix.
     */
    private String shopNames;

    public ShopSpecificationsAttributeDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
    }



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shop_specifications_attribute);
        // Binds the annotated views; before this line they are null.
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        initData();
    }

    @OnClick({R.id.iv_close_dialog, R.id.tv_add_cart})
    public void onClick(View view) {
        // Both ids only dismiss the dialog.
        switch (view.getId()) {
            case R.id.iv_close_dialog:
                dismiss();
                break;
            case R.id.tv_add_cart:
                dismiss();
                break;
        }
    }

    public void setDatas(Context context, GoodsBean.DataBean.GoodsListBean goodsListBean, String name, List<ZYGoodsAttrVOListData> listData, List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> goodsSpecsListBeanList) {
        this.specsListNames.clear();
        this.attrNames.clear();
        this.goodsListBean = goodsListBean;
        this.name = name;
        this.mContext = context;
        this.attrNames = listData;
        this.specsListNames = goodsSpecsListBeanList;// 单规格

        tv_shopName.setText(name);
        // Marks only the first spec as selected, matching index 0 read below for the initial name
        // and price.
        if (!specsListNames.isEmpty()) {
            for (int i = 0; i <= specsListNames.size(); i++) {
                if (i == 0) {
                    specsListNames.get(i).setSelect(true);
                }
            }
        }
        skuComposeAdapter = new SkuComposeAdapter(mContext, specsListNames, mAutoFlowLayout);
        mAutoFlowLayout.setAdapter(skuComposeAdapter);
        // With no single spec, the spec label is hidden and shopNames becomes null, so the summary
        // shows attributes only, e.g. (Hot,).
        if (specsListNames == null || specsListNames.isEmpty()) {// 多规格
            tv_specs_name.setVisibility(View.GONE);
            shopNames = null;
        } else {
            goodsSpecsListBean = specsListNames.get(0);
            String shopName = goodsSpecsListBean.getName();
            // This local shadows the shopPrice field, which stays unset until a spec is tapped.
            Double shopPrice = goodsSpecsListBean.getPrice();
            shopNames = shopName;
            // updateView takes a primitive double, so the first spec's price must not be null
            // here.
            updateView(shopNames, shopPrice);
        }
        mAutoFlowLayout.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                SingleGoodsBean.InfoBean.GoodsSpecsListBean bean = specsListNames.get(position);
                shopNames = bean.getName();
                shopPrice = bean.getPrice();
                // updataView2 overwrites the (name) text just written, unless there are no
                // attribute groups.
                updateView(shopNames, shopPrice);
                updataView2();
            }
        });
        // 属性
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);

        attrAdapter = new ShopSpecificationsAttributeAdapter();
        mRecyclerView.setAdapter(attrAdapter);
        attrAdapter.setNewData(attrNames);
        attrAdapter.notifyDataSetChanged();
        // Builds the first summary from whatever values arrive already marked selected.
        updataView2();
        attrAdapter.setOnDialogInteface(new ShopSpecificationsAttributeAdapter.OnDialogInteface() {
            @Override
            public void setOnDialogInteface(SpecValues bean) {
                String name = bean.name;
                ToastUtil.showToast(mContext, name);
                if (attrNames == null || attrNames.isEmpty()) {
                    updataView2();
                    return;
                }
                for (int i = 0; i < attrNames.size(); i++) {
                    ZYGoodsAttrVOListData listBean = attrNames.get(i);
                    List<SpecValues> zyGoodsAttrValVOList = listBean.goodsAttrValVOList;
                    // Skips groups that do not hold the tapped value (contains uses equals), so
                    // other groups keep their current choice.
                    if (zyGoodsAttrValVOList == null || zyGoodsAttrValVOList.isEmpty() || !zyGoodsAttrValVOList.contains(bean))
                        continue;
                    for (int j = 0; j < zyGoodsAttrValVOList.size(); j++) {
                        SpecValues zySpecValues = zyGoodsAttrValVOList.get(j);
                        // Reference comparison: the identical object is selected and every other
                        // value in its group is cleared, giving one selection per group.
                        if (zySpecValues == bean) {
                            bean.setSelect(true);
                        } else {
                            zySpecValues.setSelect(false);
                        }
                    }
                }
                updataView2();
            }
        });
    }

    public void updataView2() {
        buffer = new StringBuffer();
        // Returns before setText when there are no groups, so the label keeps whatever updateView
        // last wrote.
        if (attrNames == null || attrNames.isEmpty()) return;
        for (int i = 0; i < attrNames.size(); i++) {
            ZYGoodsAttrVOListData listBean = attrNames.get(i);
            List<SpecValues> zyGoodsAttrValVOList = listBean.goodsAttrValVOList;
            if (zyGoodsAttrValVOList == null || zyGoodsAttrValVOList.isEmpty())
                continue;
            for (int j = 0; j < zyGoodsAttrValVOList.size(); j++) {
                SpecValues zySpecValues = zyGoodsAttrValVOList.get(j);
                boolean select = zySpecValues.isSelect;
                if (select) {
                    // Each selected name is followed by a comma, so the text ends with a trailing
                    // comma.
                    buffer.append(zySpecValues.getName() + ",");
                }
            }
        }
        // Example: shopNames Large with Hot and Sweet selected gives (Large,Hot,Sweet,); with
        // shopNames null and nothing selected it gives ().
        tv_assembling.setText("(" + (shopNames == null ? "" : shopNames + ",") + buffer + ")");
    }

    public void initData() {

    }

    /**
     * Shows only the spec name and price; attribute choices are added by a later updataView2 call.
     */
    public void updateView(String shopName, double shopPrice) {
        tv_assembling.setText("(" + shopName + ")");
        tv_money_price.setText("￥" + shopPrice);
    }

    /**
     * Toggles the dialog: shows it when hidden and dismisses it when already showing, so two calls
     * in a row close it again.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        } else {
            dismiss();
        }
    }

    /**
     * Callback taking a cart entry, a quantity and a flag, set through setAddCartShopInteface.
     */
    public interface addCartShopInteface {
        void addCartShop(ShopCarBean shopCarBean, int skuQty, boolean IsNorms);
    }

    public void setAddCartShopInteface(addCartShopInteface Interface) {
        this.shopInteface = Interface;
    }
}
