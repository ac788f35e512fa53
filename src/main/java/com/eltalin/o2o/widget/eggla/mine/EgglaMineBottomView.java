/*
 * Builds the lower part of a "mine" screen: an all-orders link, a row of order-status icons and a
 * container of extra sections. The constructor inflates the layout, finds the child views,
 * registers the container's sections from a saved gallery flag and sets the link's click listener.
 * Each time the view is attached, the icon row gets its click handler and its items are rebuilt
 * from saved settings, so the pay-fail switch and the style flag are read again on every attach.
 * Every tap opens EgglaOrderListActivity with an integer "position" extra that selects which list
 * to show.
 */
package com.eltalin.o2o.widget.eggla.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.activity.order.EgglaOrderListActivity;
import com.eltalin.o2o.widget.eggla.EgglaContainerView;
import com.eltalin.o2o.widget.eggla.helper.EgglaCombinationHelper;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.o2o.widget.eggla.mine.average.EgglaMineAverageBean;
import com.eltalin.o2o.widget.eggla.mine.average.EgglaMineAverageView;
import com.eltalin.soudian.R;

import java.util.ArrayList;

public class EgglaMineBottomView extends FrameLayout implements View.OnClickListener, EgglaViewRefreshListener {
    private EgglaMineAverageView egglaMineAverageView;
    private EgglaContainerView egglaContainerView;
    private TextView egglaViewMineBottomTvAllorder;

    public EgglaMineBottomView(@NonNull Context context) {
        this(context, null);
    }

    public EgglaMineBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaMineBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Requests to fill the parent in both directions before the children are inflated into it.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        inflate(context, R.layout.eggla_view_mine_bottom, this);
        initView();
        initListener();
    }

    private void initListener() {
        egglaViewMineBottomTvAllorder.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs here rather than in the constructor, so the settings read while building the items
        // reflect their values at attach time; each new attach rebuilds the item list.
        initDatas();
    }

    private void initDatas() {
        egglaMineAverageView.setOnItemClickListener(new EgglaMineAverageView.OnItemClickListener<EgglaMineAverageBean>() {
            @Override
            public void onItemClick(EgglaMineAverageBean data, int position) {
                String fail = SharePreferenceMethodUtils.getPayFailNoEmptyShoppingCart();
                // When the pay-fail switch holds a value that ValidateUtil does not treat as null
                // and that is not "0", the first status item is left out of the row, so a tapped
                // index is shifted by two instead of one. For example, tapping index 0 sends 2
                // with the switch on and 1 with it off, and the same item always maps to the same
                // order-list position.
                if (!ValidateUtil.isNull(fail) && !fail.equals("0")) { // 是否进行了开关配置
                    Intent intent = new Intent(getContext(), EgglaOrderListActivity.class);
                    intent.putExtra("position",position+2);
                    getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), EgglaOrderListActivity.class);
                    intent.putExtra("position",position+1);
                    getContext().startActivity(intent);
                }
            }
        });
        initAverageDatas();
    }

    private void initAverageDatas() {
        ArrayList<EgglaMineAverageBean> datas = new ArrayList<>();

        String fail = SharePreferenceMethodUtils.getPayFailNoEmptyShoppingCart();
        // The first item is added only when the switch is unset or "0", which matches the +1
        // offset in the click handler; that +1 leaves position 0 free for the all-orders link.
        if (ValidateUtil.isNull(fail) || fail.equals("0")) {
            // A style flag of exactly "1" selects the _hm icon variants for every item below; any
            // other value, including null, selects the plain icons.
            if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
                datas.add(new EgglaMineAverageBean(getResources().getDrawable(R.drawable.eggla_mine_icon_daifu_hm), getText(R.string.eggla_mine_dzf)));
            } else {
                datas.add(new EgglaMineAverageBean(getResources().getDrawable(R.drawable.eggla_mine_icon_daifu), getText(R.string.eggla_mine_dzf)));
            }
        }

        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
            // In this style the second and third items use literal label text instead of string
            // resources, while the other items keep the shared resource labels.
            datas.add(new EgglaMineAverageBean(getResources().getDrawable(R.drawable.eggla_mine_icon_daisong_hm), "待发货"));
        } else {
            datas.add(new EgglaMineAverageBean(getResources().getDrawable(R.drawable.eggla_mine_icon_daisong), getText(R.string.eggla_mine_dps)));
        }

        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
            datas.add(new EgglaMineAverageBean(getResources().getDrawable(R.drawable.eggla_mine_icon_peisnging_hm), "待收货"));
        } else {
            datas.add(new EgglaMineAverageBean(getResources().getDrawable(R.drawable.eggla_mine_icon_peisnging), getText(R.string.eggla_mine_psz)));
        }

        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
            datas.add(new EgglaMineAverageBean(getResources().getDrawable(R.drawable.eggla_mine_icon_pingjia_hm), getText(R.string.eggla_mine_dpj)));
        } else {
            datas.add(new EgglaMineAverageBean(getResources().getDrawable(R.drawable.eggla_mine_icon_pingjia), getText(R.string.eggla_mine_dpj)));
        }

        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
            datas.add(new EgglaMineAverageBean(getResources().getDrawable(R.drawable.eggla_mine_icon_souhou_hm), getText(R.string.eggla_mine_sh)));
        } else {
            datas.add(new EgglaMineAverageBean(getResources().getDrawable(R.drawable.eggla_mine_icon_souhou), getText(R.string.eggla_mine_sh)));
        }
        // Items are passed in insertion order, which is the order the click handler's position
        // offsets assume.
        egglaMineAverageView.setDatas(datas, EgglaMineAverageView.AverageType.IMAGE);
    }

    private void initView() {
        egglaMineAverageView = findViewById(R.id.eggla_view_mine_bottom_ema);
        egglaContainerView = findViewById(R.id.eggla_view_mine_bottom_container);
        egglaViewMineBottomTvAllorder = findViewById(R.id.eggla_view_mine_bottom_tv_allorder);
        initCombinationView();
    }

    private void initCombinationView() {
        EgglaCombinationHelper egglaCombinationHelper = new EgglaCombinationHelper();
        // Only the exact value "1" adds the image strip; a null, empty or other value leaves the
        // service section as the only registered view.
        String hasGallery = SharePreferenceMethodUtils.getHasMinePageGallery();
        if (!TextUtils.isEmpty(hasGallery) && hasGallery.equals("1")) {
            egglaCombinationHelper.regist(EgglaMineActivityView.class);
        }
        egglaCombinationHelper.regist(EgglaMineServiceView.class);
        // Called after every regist call, so the helper already holds the complete set of views
        // when the container is set up.
        egglaContainerView.init(egglaCombinationHelper);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Resolves labels through GetTextUtil using this view's context.
     */
    private String getText(int id) {
        return GetTextUtil.getResText(getContext(), id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eggla_view_mine_bottom_tv_allorder:
                Intent intent = new Intent(getContext(), EgglaOrderListActivity.class);
                // Position 0 is the all-orders entry, below the values the status items send,
                // which start at 1.
                intent.putExtra("position", 0);
                getContext().startActivity(intent);
                break;
        }
    }
}
