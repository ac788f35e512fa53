/*
 * A bar with two mutually exclusive text views, Zq and Wm, that records the user's pick in
 * EgglaDataUtils as a string code: "1" for Zq and "0" for Wm. The bar is shown only when the
 * current shop supports both options. On construction it inflates the layout, preselects Wm, sets
 * its visibility from a preference flag and clears the stored type. While attached to a window it
 * listens on the default EventBus; each EGGLA_SHOPID_UPDATE event either uses the cached shop info
 * or fetches it by the stored shop id. It then ends in initDatas2View (choice enabled) or hideView
 * (hidden, type cleared, choice disabled).
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * 选择的是外卖（配送）还是自取（到店取）的view
 */
public class ChoiceZQTypeView extends FrameLayout implements View.OnClickListener {
    /**
     * Zq and Wm work as a toggle pair through their selected state, and shopname shows the shop
     * name taken from shop info.
     */
    private TextView viewCategoryTvShopname, viewCategoryTvZq, viewCategoryTvWm;

    public ChoiceZQTypeView(Context context) {
        this(context, null);
    }

    public ChoiceZQTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ChoiceZQTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before initView, which looks up its children. initListener
        // in turn needs the views that initView found.
        inflate(context, R.layout.view_choicezqtype, this);
        initView();
        initListener();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Events arrive only while the view is attached. EventBus finds onEventMainThread by name
        // and calls it on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // This pairs with the register call in onAttachedToWindow, so the default bus stops
        // holding this detached view.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void initListener() {
        viewCategoryTvZq.setOnClickListener(this);
        viewCategoryTvWm.setOnClickListener(this);
    }

    private void initView() {
        viewCategoryTvShopname = (TextView) findViewById(R.id.view_category_tv_shopname);
        viewCategoryTvZq = (TextView) findViewById(R.id.view_category_tv_zq);
        viewCategoryTvWm = (TextView) findViewById(R.id.view_category_tv_wm);
        // Wm starts selected, which matches the "0" type that initDatas2View later writes.
        viewCategoryTvWm.setSelected(true);

        // Only a flag of exactly "1" shows the bar at first. Any other value, including null,
        // hides it until a shop update event arrives.
        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
        // No type is recorded until shop info confirms that both options are offered.
        EgglaDataUtils.setZQType("");
    }

    /**
     * @param event 根据元素选择和商家配送状态，到店状态，刷新
     */
    public void onEventMainThread(CommonEvent event) {
        // Events with any other key are ignored.
        if (event.getKey() == CommonEventKey.EGGLA_SHOPID_UPDATE) {

            String isHaveChoiceZQType = SharePreferenceMethodUtils.getIsHaveChoiceZQType();
            // The preference must be non-null and "1", or the bar hides and the shared flags are
            // reset. Cached shop info is used first, and a request is made only when the cache or
            // its info is null.
            if (ValidateUtil.isNotNull(isHaveChoiceZQType) && isHaveChoiceZQType.equals("1")) {
                if (EgglaDataUtils.getShopInfoBean() != null
                        && EgglaDataUtils.getShopInfoBean().getInfo() != null) {
                    initDatas2View(EgglaDataUtils.getShopInfoBean().getInfo());
                } else {
                    updateShopInfo();
                }
            } else {
                hideView();
            }
        }
    }

    /**
     * This is the shared end state used when the shop lacks either option or its info cannot be
     * loaded.
     */
    private void hideView() {
        setVisibility(GONE);
        EgglaDataUtils.setZQType("");
        EgglaDataUtils.setCanChoiceZQType(false);
    }

    private void initDatas2View(ShopInfoBean.InfoBean info) {
        viewCategoryTvShopname.setText(ValidateUtil.isNotNull(info.getShopName()) ? info.getShopName() : "");
        Integer isSendScale = info.getIsPeiSong();
        Integer isDaoDian = info.getIsDaoDian();
        setVisibility(VISIBLE);
        // Both flags must be non-null and equal to 1. For example, isPeiSong=1 with isDaoDian=0
        // goes to hideView, which turns the VISIBLE set just above back to GONE.
        if (isSendScale != null && isSendScale - 1 == 0 && isDaoDian != null && isDaoDian - 1 == 0) {
            setVisibility(VISIBLE);
            EgglaDataUtils.setCanChoiceZQType(true);
            // Every qualifying shop update resets the type to "0" and reselects Wm, so an earlier
            // Zq pick is dropped.
            EgglaDataUtils.setZQType("0");
            viewCategoryTvWm.setSelected(true);
            viewCategoryTvZq.setSelected(false);
        } else {
            hideView();
        }
    }

    /**
     * 能否配送和能否到店的实时获取，该接口可以获取是否配送和是否到店状态
     */
    private void updateShopInfo() {
        String shopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();
        // With no stored shop id, nothing is requested, and the current visibility and stored type
        // stay as they are.
        if (TextUtils.isEmpty(shopId)) {
            return;
        }
        ApiHomeActions.getShopInfo(shopId, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // A parse error or a null parse result lands in the catch, which hides the bar
                    // the same way a failed request does.
                    ShopInfoBean infoBean = new Gson().fromJson(responseInfo.result, ShopInfoBean.class);
                    // Status 1 with non-null info is the only path here that can show the choice.
                    if (1 == infoBean.getStatus()) {
                        if (infoBean.getInfo() != null) {
                            initDatas2View(infoBean.getInfo());
                        } else {
                            hideView();
                        }
                    } else {
                        hideView();
                    }

                } catch (Exception e) {
                    hideView();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure also hides the bar and clears the stored type.
                hideView();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tap sets the tapped view selected and the other unselected, so exactly one stays
        // selected, and stores the matching code.
        switch (v.getId()) {
            case R.id.view_category_tv_zq:
                viewCategoryTvZq.setSelected(true);
                viewCategoryTvWm.setSelected(false);
                EgglaDataUtils.setZQType("1");
                break;
            case R.id.view_category_tv_wm:
                viewCategoryTvZq.setSelected(false);
                viewCategoryTvWm.setSelected(true);
                EgglaDataUtils.setZQType("0");
                break;
            default:
                break;
        }
    }
}
