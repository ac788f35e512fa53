/*
 * Hosts the preferred-shop section and picks one of three layouts for it from a remote style
 * setting. The constructor applies background and padding from XML attributes, then requests style
 * (8, 18). The callback adds a grid, banner or line child, so the frame has no content until it
 * returns. While attached, the view listens on EventBus for a visibility switch, and onRefresh and
 * getPreferredVisible forward to whichever child was created.
 */
package com.eltalin.o2o.widget.takeaway;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.widget.BannerPreferredShopView;
import com.eltalin.o2o.widget.GridPreferredShopView;
import com.eltalin.o2o.widget.LinePreferredShopView;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;

import de.greenrobot.event.EventBus;

public class TakeawayPreferredShopMainView extends FrameLayout implements EgglaViewRefreshListener {

    private GridPreferredShopView gridPreferredShopView;
    private LinePreferredShopView linePreferredShopView;
    private BannerPreferredShopView bannerPreferredShopView;

    public TakeawayPreferredShopMainView(Context context) {
        this(context, null);
    }

    public TakeawayPreferredShopMainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakeawayPreferredShopMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Views built in code pass null attrs, so they get no background or padding from here.
        if (attrs != null){
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TakeawayPreferredShopMainView);
            // Attribute 0 is a background resource that defaults to a transparent shape. Attribute
            // 1 is a single dimension used as padding on all four sides, so 8px gives 8px on each
            // edge; it defaults to 0.
            int background = array.getResourceId(0, com.eltalin.soudian.R.drawable.shape_transparent);
            int padding = (int) array.getDimension(1, 0);
            setBackgroundResource(background);
            setPadding(padding, padding, padding, padding);
            // Recycling returns the TypedArray to the framework, so it must not be read after this
            // line.
            array.recycle();
        }
        initView();
    }

    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case CommonEventKey.CHANGE_PREFERREDSHOP_VISIBLE:
                //控制优选好店显示和隐藏
                if (ValidateUtil.isNotNull(commonEvent.getValue()) && commonEvent.getValue().equals("1")) {
                    setVisibility(View.VISIBLE);
                } else {
                    setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration happens only while the view is attached, so visibility events posted before
        // attach or after detach are missed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void initView() {
        StyleUtils.getStyleSetting(8, 18, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean styleSettingData) {
                // Id 44 adds a grid, 47 a banner, and any other id a line layout.
                switch (styleSettingData.getStyleValueId()){
                    case 44:
                        //一行两个
                        gridPreferredShopView = new GridPreferredShopView(getContext());
                        addView(gridPreferredShopView);
                        break;
                    case 47:
                        //banner
                        bannerPreferredShopView = new BannerPreferredShopView(getContext());
                        addView(bannerPreferredShopView);
                        break;
                    default:
                        //一行一个
                        linePreferredShopView = new LinePreferredShopView(getContext());
                        addView(linePreferredShopView);
                        break;
                }

            }

            @Override
            public void onFiled(boolean flag) {
                //一行两个
                gridPreferredShopView = new GridPreferredShopView(getContext());
                addView(gridPreferredShopView);
            }
        });

    }


    /**
     * Reports the child's visibility, not this frame's, which the visibility event sets
     * separately. Before the style callback has added a child, it returns GONE.
     */
    public int getPreferredVisible() {
        if (gridPreferredShopView != null) {
            return gridPreferredShopView.getVisibility();
        }
        if (linePreferredShopView != null) {
            return linePreferredShopView.getVisibility();
        }
        if (bannerPreferredShopView != null) {
            return bannerPreferredShopView.getVisibility();
        }
        return GONE;
    }


    @Override
    public void onRefresh() {
        // Only the child that was created gets refreshed, and before the style callback nothing
        // is. The banner uses onRefresh while the other two use refresh.
        if (gridPreferredShopView != null) {
            gridPreferredShopView.refresh();
        }
        if (linePreferredShopView != null) {
            linePreferredShopView.refresh();
        }
        if (bannerPreferredShopView != null) {
            bannerPreferredShopView.onRefresh();
        }
    }

}
