/*
 * Binds each GoodsComposesBean row. A row with several goods shows a horizontal list, a row with
 * one shows a single-goods block, and a row with none shows neither. Every row shows the
 * struck-through total price, the price to pay and the summed recent sales. Tapping a goods item
 * calls gotoGoodsDetails, which combines the shop info given at construction with the local cart
 * database to open that goods' details. Taps on tv_buy go to the adapter's child-click listener.
 */
package com.eltalin.o2o.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.o2o.bean.EgglaHomeClassGoods;
import com.eltalin.o2o.bean.MjBean;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.soudian.R;

import java.util.List;

public class MeiTuanMJAdapter extends BaseQuickAdapter<MjBean.DataBean.GoodsComposesBean, BaseViewHolder> {

    /**
     * Used only by gotoGoodsDetails; when it is null, goods taps do nothing.
     */
    private ShopInfoBean.InfoBean shopInfo;

    public MeiTuanMJAdapter(List<MjBean.DataBean.GoodsComposesBean> data, ShopInfoBean.InfoBean shopInfo) {
        super(R.layout.meituan_item_manjian, data);

        this.shopInfo = shopInfo;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MjBean.DataBean.GoodsComposesBean item) {

        RecyclerView rv_goodslist = helper.getView(R.id.rv_goodslist);

        LinearLayout ll_singleGoods = helper.getView(R.id.ll_singleGoods);
        ImageView meituan_item_manjian_img_icon = helper.getView(R.id.meituan_item_manjian_img_icon);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_orprice = helper.getView(R.id.tv_orprice);
        TextView tv_buy = helper.getView(R.id.tv_buy);

        TextView meituan_item_manjian_tv_name = helper.getView(R.id.meituan_item_manjian_tv_name);
        TextView meituan_item_manjian_tv_spec = helper.getView(R.id.meituan_item_manjian_tv_spec);
        TextView meituan_item_manjian_tv_price = helper.getView(R.id.meituan_item_manjian_tv_price);
        TextView meituan_item_manjian_tv_buycount = helper.getView(R.id.meituan_item_manjian_tv_buycount);

        // With more than one goods, a new nested adapter and horizontal layout manager are created
        // on every bind.
        if (ValidateUtil.isAbsList(item.getGoods()) && item.getGoods().size() > 1) {
            ll_singleGoods.setVisibility(View.GONE);
            rv_goodslist.setVisibility(View.VISIBLE);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_goodslist.setLayoutManager(linearLayoutManager);

            final MeiTuanMJGoodsAdapter meiTuanMJGoodsAdapter = new MeiTuanMJGoodsAdapter(item.getGoods());
            meiTuanMJGoodsAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes the nested adapter's own goods list, not this adapter's
                    // rows.
                    EgglaHomeClassGoods.DataBean goodsBean = meiTuanMJGoodsAdapter.getData().get(position);
                    gotoGoodsDetails(goodsBean);
                }
            });
            rv_goodslist.setAdapter(meiTuanMJGoodsAdapter);
        } else if (ValidateUtil.isAbsList(item.getGoods()) && item.getGoods().size() == 1) {
            ll_singleGoods.setVisibility(View.VISIBLE);
            rv_goodslist.setVisibility(View.GONE);

            // Final so the click listener can read it. A null first entry leaves the single
            // block's content unset and makes taps do nothing.
            final EgglaHomeClassGoods.DataBean goodsBean = item.getGoods().get(0);

            if (goodsBean != null) {
                Glide.with(mContext).load(goodsBean.getImageUrl()).into(meituan_item_manjian_img_icon);
                meituan_item_manjian_tv_name.setText(goodsBean.getName());
                // Only the visibility of the spec view depends on the spec list; its text is not
                // set here.
                if (ValidateUtil.isAbsList(goodsBean.getGoodsSpecsList())) {
                    meituan_item_manjian_tv_spec.setVisibility(View.VISIBLE);
                } else {
                    meituan_item_manjian_tv_spec.setVisibility(View.GONE);
                }
                meituan_item_manjian_tv_price.setText(sysCommon.getMoneyFlag(mContext) + goodsBean.getPrice());
            }

            ll_singleGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goodsBean != null) {
                        gotoGoodsDetails(goodsBean);
                    }
                }
            });
        } else {
            ll_singleGoods.setVisibility(View.GONE);
            rv_goodslist.setVisibility(View.GONE);
        }

        tv_orprice.setText(sysCommon.getMoneyFlag(mContext) + item.getTotalPrice());
        tv_price.setText(sysCommon.getMoneyFlag(mContext) + item.getMustPayMoney());
        // OR-ing adds strike-through while keeping the other paint flags, and repeated binds leave
        // the flags unchanged.
        tv_orprice.getPaint().setFlags(tv_orprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Sums sellCount over the non-null goods and skips null counts, so 3, 5 and a null give 8.
        // A missing or empty list clears the text.
        if (ValidateUtil.isAbsList(item.getGoods())) {
            int count = 0;
            for (EgglaHomeClassGoods.DataBean bean : item.getGoods()) {
                if (bean != null) {
                    if (bean.getSellCount() != null) {
                        count = count + bean.getSellCount();
                    }
                }
            }
            meituan_item_manjian_tv_buycount.setText(GetTextUtil.getResText(mContext, R.string.Recent) + count  + GetTextUtil.getResText(mContext, R.string.People_BuyCount));
        } else {
            meituan_item_manjian_tv_buycount.setText("");
        }
        // Registers tv_buy for the adapter's child-click callback; the buy action itself belongs
        // to that listener.
        helper.addOnClickListener(R.id.tv_buy);
    }

    private void gotoGoodsDetails(EgglaHomeClassGoods.DataBean goodsBean) {

        if (shopInfo != null) {
            long sellerUserId = shopInfo.getAgentId();
            String deliveryLng = "" + shopInfo.getLng();
            String deliveryLat = "" + shopInfo.getLat();
            double packetPrice = shopInfo.getPacketPrice();
            // Nullable shop fields fall back to 0 before they are passed on.
            Double freeYunFei = (shopInfo.getFreeYunFei() == null) ? 0 : shopInfo.getFreeYunFei();
            Double freeYunFeiMoney = (shopInfo.getFreeYunFeiMoney() == null) ? 0 : shopInfo.getFreeYunFeiMoney();
            int isPeiSong = (shopInfo.getIsPeiSong() == null) ? 0 : shopInfo.getIsPeiSong();
            int isDaoDian = (shopInfo.getIsDaoDian() == null) ? 0 : shopInfo.getIsDaoDian();
            Long time = (shopInfo.getExpectDeliveryTime() == null) ? 0 : shopInfo.getExpectDeliveryTime();
            Double startFree = 0.0;
            if (shopInfo.getStartFree() != null) {
                startFree = shopInfo.getStartFree();
            }

            int markId = 0;
            int num = 0;

            // Scans the cart rows stored for this shop and user. When several rows match the goods
            // id, markId comes from the last match and num from the last match with a positive
            // number. A goods not in the cart passes 0 for both.
            List<ShopCarBean> list = SysDBUtils.getInstance().getDbShopGoodsList(shopInfo.getId(), SharePreferenceMethodUtils.getShareUserName());
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != null) {
                        if (0 == (list.get(i).getGoodsId() - goodsBean.getId())) {
                            markId = list.get(i).getMarkId();
                            if (list.get(i).getNumber() > 0) {
                                num = list.get(i).getNumber();
                            }
                        }
                    }
                }
            }
            // Passes the cart markId and num found above, packetPrice twice, and fixed literals
            // for several other arguments.
            JumpUtil.gotoGoodsDetails(mContext, shopInfo.getId(), goodsBean.getCategoryId(), goodsBean.getId(), shopInfo.getShopName(), markId, sellerUserId, 1, num, deliveryLat, deliveryLng, shopInfo.getYunfei() + "", startFree, 0d, packetPrice, packetPrice
                    , shopInfo.getFixedCost(), shopInfo.getWithinDistance(), shopInfo.getOneKmCost(),
                    freeYunFei, freeYunFeiMoney, false, "1",
                    isPeiSong, isDaoDian,
                    0, 0, "",
                     time, goodsBean.getImageUrl(), goodsBean.getImageUrlB(), null);

        }
    }
}
