/*
 * A table of up to six goods attributes, each shown as a left label and right value TextView pair,
 * filled from a string map keyed by the DATA_KEY constants. setData looks up each key in turn and
 * counts the pairs it shows. A pair is shown with its value when the value passes
 * ValidateUtil.isNotNull, and hidden otherwise. The whole view is visible only if at least one
 * pair is shown, and it is hidden for a null or empty map. The labels keep their layout text, and
 * only the right-hand views receive values.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.eltalin.soudian.R;

import java.util.Map;

/**
 * 商品详情里面显示主食材、配料、烹饪方式等属性的view
 */
public class GoodsDetailsView extends FrameLayout {

    /**
     * Each attribute has a Left and Right pair. Left only has its visibility toggled, while Right
     * also receives the value text.
     */
    private TextView tvMainIngredientLeft;
    private TextView tvMainIngredientRight;
    private TextView tvIngredientsLeft;
    private TextView tvIngredientsRight;
    private TextView tvCookingStyleLeft;
    private TextView tvCookingStyleRight;
    private TextView tvMeatOrVageLeft;
    private TextView tvMeatOrVageRight;
    private TextView tvFlavorLeft;
    private TextView tvFlavorRight;
    private TextView tvCreationMethodLeft;
    private TextView tvCreationMethodRight;

    /**
     * These are the keys setData looks up. Map entries under any other key are ignored.
     */
    public class DATA_KEY {
        public static final String MAININGREDIENT = "mainIngredient";//主食材
        public static final String INGREDIENTS = "ingredients";//主配料
        public static final String COOKINGSTYLE = "cookingStyle";//烹饪方式
        public static final String MEATORVAGE = "meatOrVage";//荤素
        public static final String FLAVOR = "flavor";//口味
        public static final String CREATIONMETHOD = "creationMethod";//制作方法
    }

    /**
     * Holds the map from the latest setData call as given, including null.
     */
    private Map<String, String> datas;

    public GoodsDetailsView(Context context) {
        this(context, null);
    }

    public GoodsDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated before initView because the lookups search the inflated children.
        inflate(context, R.layout.view_goodsdetails, this);
        initView();
    }

    private void initView() {
        tvMainIngredientLeft = (TextView) this.findViewById(R.id.tv_mainIngredient_left);
        tvIngredientsLeft = (TextView) this.findViewById(R.id.tv_ingredients_left);
        tvCookingStyleLeft = (TextView) this.findViewById(R.id.tv_cookingStyle_left);
        tvMeatOrVageLeft = (TextView) this.findViewById(R.id.tv_meatOrVage_left);
        tvFlavorLeft = (TextView) this.findViewById(R.id.tv_flavor_left);
        tvCreationMethodLeft = (TextView) this.findViewById(R.id.tv_creationMethod_left);

        tvMainIngredientRight = (TextView) this.findViewById(R.id.tv_mainIngredient_right);
        tvIngredientsRight = (TextView) this.findViewById(R.id.tv_ingredients_right);
        tvCookingStyleRight = (TextView) this.findViewById(R.id.tv_cookingStyle_right);
        tvMeatOrVageRight = (TextView) this.findViewById(R.id.tv_meatOrVage_right);
        tvFlavorRight = (TextView) this.findViewById(R.id.tv_flavor_right);
        tvCreationMethodRight = (TextView) this.findViewById(R.id.tv_creationMethod_right);
    }

    public void setData(Map<String, String> datas) {
        this.datas = datas;

        // A null or empty map hides the whole view without touching the rows, so the rows keep
        // whatever visibility the previous call left.
        if (datas != null && datas.size() > 0) {
            // Counts the rows made visible in this call. For example, a map with only flavor and
            // cookingStyle filled gives 2 and shows two rows.
            int count = 0;
            String mainIngredient = datas.get(DATA_KEY.MAININGREDIENT);
            // A missing or blank value hides both the label and the value, so no label appears
            // without its value. The same rule repeats for each of the six keys below.
            if (ValidateUtil.isNotNull(mainIngredient)) {
                count++;
                tvMainIngredientRight.setText(mainIngredient);
                tvMainIngredientLeft.setVisibility(VISIBLE);
                tvMainIngredientRight.setVisibility(VISIBLE);
            } else {
                tvMainIngredientLeft.setVisibility(GONE);
                tvMainIngredientRight.setVisibility(GONE);
            }
            String ingredients = datas.get(DATA_KEY.INGREDIENTS);
            if (ValidateUtil.isNotNull(ingredients)) {
                count++;
                tvIngredientsRight.setText(ingredients);
                tvIngredientsLeft.setVisibility(VISIBLE);
                tvIngredientsRight.setVisibility(VISIBLE);
            } else {
                tvIngredientsLeft.setVisibility(GONE);
                tvIngredientsRight.setVisibility(GONE);
            }
            String cookingStyle = datas.get(DATA_KEY.COOKINGSTYLE);
            if (ValidateUtil.isNotNull(cookingStyle)) {
                count++;
                tvCookingStyleRight.setText(cookingStyle);
                tvCookingStyleLeft.setVisibility(VISIBLE);
                tvCookingStyleRight.setVisibility(VISIBLE);
            } else {
                tvCookingStyleLeft.setVisibility(GONE);
                tvCookingStyleRight.setVisibility(GONE);
            }
            String meatOrVage = datas.get(DATA_KEY.MEATORVAGE);
            if (ValidateUtil.isNotNull(meatOrVage)) {
                count++;
                tvMeatOrVageRight.setText(meatOrVage);
                tvMeatOrVageLeft.setVisibility(VISIBLE);
                tvMeatOrVageRight.setVisibility(VISIBLE);
            } else {
                tvMeatOrVageLeft.setVisibility(GONE);
                tvMeatOrVageRight.setVisibility(GONE);
            }
            String flavor = datas.get(DATA_KEY.FLAVOR);
            if (ValidateUtil.isNotNull(flavor)) {
                count++;
                tvFlavorRight.setText(flavor);
                tvFlavorLeft.setVisibility(VISIBLE);
                tvFlavorRight.setVisibility(VISIBLE);
            } else {
                tvFlavorLeft.setVisibility(GONE);
                tvFlavorRight.setVisibility(GONE);
            }
            String creationMethod = datas.get(DATA_KEY.CREATIONMETHOD);
            if (ValidateUtil.isNotNull(creationMethod)) {
                count++;
                tvCreationMethodRight.setText(creationMethod);
                tvCreationMethodLeft.setVisibility(VISIBLE);
                tvCreationMethodRight.setVisibility(VISIBLE);
            } else {
                tvCreationMethodLeft.setVisibility(GONE);
                tvCreationMethodRight.setVisibility(GONE);
            }
            // A map whose entries are all under unlisted keys or blank leaves count at 0, so the
            // whole view is hidden.
            if (count > 0) {
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }
}
