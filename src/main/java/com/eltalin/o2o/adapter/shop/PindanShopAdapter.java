/*
 * Binds each shop record into an item_pindanshop row through the quick adapter's convert callback,
 * filling in the score, selection checkbox, name, status label, logo and a flow of activity tags.
 * The checkbox writes its state straight back into the bound item, so the data list itself carries
 * the selection for whoever reads it later. Tags are built first from every game's rule list; only
 * when that yields nothing are the plain showGameList strings used, and the flow view is hidden
 * when both are empty.
 */
package com.eltalin.o2o.adapter.shop;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.ValidateUtil;
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.utils.GameUtil;
import com.eltalin.o2o.widget.ScoreView;
import com.eltalin.o2o.widget.ShopHdItem;
import com.eltalin.soudian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 同城拼单商店列表
 */
public class PindanShopAdapter extends BaseQuickAdapter<ShopListBeanV2.DataBean, BaseViewHolder> {


    public PindanShopAdapter(List<ShopListBeanV2.DataBean> data) {
        super(R.layout.item_pindanshop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShopListBeanV2.DataBean item) {
        ImageView ivIcon = helper.getView(R.id.img_shopicon);
        ImageView ivJinpai = helper.getView(R.id.img_dayang);
        TextView tvName = helper.getView(R.id.tv_shopname);
        TextView tvIsOpen = helper.getView(R.id.tv_shopstatus);
        FlowLayout flHD = helper.getView(R.id.fl_shophd);
        ScoreView svScore = helper.getView(R.id.sv_score);
        CheckBox cbIsSelect = helper.getView(R.id.cb_shop);
        // A missing score is drawn as 1, not 0.
        svScore.setScore(item.getScore() != null ? item.getScore().intValue() : 1);
        // Rows are recycled, so the old listener is detached first; otherwise setChecked below
        // would fire the previous item's listener and write this item's state into the wrong bean.
        cbIsSelect.setOnCheckedChangeListener(null);
        // A null isSelect counts as unchecked.
        cbIsSelect.setChecked(item.getIsSelect() != null && item.getIsSelect());
        cbIsSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setIsSelect(isChecked);
            }
        });
        //名称
        if (ValidateUtil.isNotNull(item.getShopName())) {
            tvName.setText(item.getShopName());
        }
        //状态
        if (item.getIsWork() == null || item.getIsWork() - 1 != 0) {
            tvIsOpen.setVisibility(View.VISIBLE);
        } else {
            tvIsOpen.setVisibility(View.GONE);
        }
        //头像
        Glide.with(mContext)
                .load(item.getImageUrl())
                .into(ivIcon);
        //玩法集合
        try {
            // Anything thrown while building the tags is swallowed by the empty catch, so the row
            // still binds and the flow view keeps whatever visibility it last had.
            ArrayList<Object> hdDatas = new ArrayList<>();
            if (ValidateUtil.isAbsList(item.getGameList())) {
                // Null games, and games with an empty rule list or a null type, are skipped.
                for (ShopListBeanV2.DataBean.GameListBean gameBean : item.getGameList()) {
                    if (gameBean == null) continue;
                    List<PlatformListBeanV2.DataBean.RuleListBean> ruleList = gameBean.getRuleList();
                    if (ValidateUtil.isAbsList(ruleList) && gameBean.getGameType() != null)
                        hdDatas.addAll(GameUtil.getGameString(mContext, ruleList, gameBean.getGameType()));
                }
            }
            if (hdDatas.size() > 0) {
                flHD.setVisibility(View.VISIBLE);
                flHD.setDatas(hdDatas, ShopHdItem.class);
            } else {
                //显示玩法
                if (ValidateUtil.isAbsList(item.getShowGameList())) {
                    for (String s : item.getShowGameList()) {
                        hdDatas.add(new ShopDetailsHD(s));
                    }
                }
                if (hdDatas.size() > 0) {
                    flHD.setVisibility(View.VISIBLE);
                    flHD.setDatas(hdDatas, ShopHdItem.class);
                } else flHD.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

}
