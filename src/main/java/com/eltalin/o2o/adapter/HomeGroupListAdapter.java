/*
 * Binds a list of shops to rows of a BaseAdapter list. Each row shows name, score, address and
 * distance, plus a horizontal strip of banner images, one highlighted group-buy deal and a grid of
 * voucher chips. getView reuses a cached ViewHolder and fills the text fields, then builds fresh
 * RecyclerView adapters for the banners and vouchers from the shop's nested lists. Tapping a
 * banner opens the shop page, while tapping the deal or a voucher goes through gotoGoodsDetails to
 * the goods page. getGoodsInfo separately fetches one goods record over HTTP and can open the
 * order page.
 */
package com.eltalin.o2o.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.o2o.activity.group.GroupGoodsActivity;
import com.eltalin.o2o.activity.group.GroupShopInfoActivity;
import com.eltalin.o2o.activity.group.GroupSubmitActivity;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class HomeGroupListAdapter extends BaseAdapter {
    /**
     * Shop rows, held as the caller's list; getCount, getItem and getView all read it directly, so
     * outside changes appear only after the adapter is notified.
     */
    private List<ShopListBeanV2.DataBean> list;
    private LayoutInflater inflater;
    private Context context;
    private Activity activity;


    /**
     * The inflater is built from c, and c is also the context used below for Glide loads and for
     * every startActivity call.
     */
    public HomeGroupListAdapter(Activity a, Context c, List<ShopListBeanV2.DataBean> list) {
        this.context = c;
        this.activity = a;
        this.list = list;
        this.inflater = LayoutInflater.from(c);
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Row ids are just positions, so an id names a different shop once the list is reordered or
     * shortened.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every field that one shop may set and another may not is reset on each bind, because
     * convertView may still carry another shop's values.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        // For a null or empty list this returns a placeholder row that has no ViewHolder tag.
        if (list == null || list.size() == 0) {
            View rowView = inflater.inflate(R.layout.item_common_empty, null);
            return rowView;
        }
        final ViewHolder viewHolder;
        // A new row looks up each child view once and stores them in a ViewHolder set as the tag;
        // a recycled row reads the holder back instead of searching the tree again.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.home_list_item_shop_group, null);
            viewHolder = new ViewHolder();
            viewHolder.tvShopname = (TextView) convertView.findViewById(R.id.tv_shopname);
            viewHolder.tvScore = (TextView) convertView.findViewById(R.id.tv_score);
            viewHolder.tvCategoryandshangquan = (TextView) convertView.findViewById(R.id.tv_categoryandshangquan);
            viewHolder.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
            viewHolder.tvTapOne = (TextView) convertView.findViewById(R.id.tv_tap_one);
            viewHolder.tvTuanprice = convertView.findViewById(R.id.tv_tuanprice);
            viewHolder.tvTuanname = convertView.findViewById(R.id.tv_tuanname);
            viewHolder.llTuan = (LinearLayout) convertView.findViewById(R.id.ll_tuan);
            viewHolder.rvBanner = convertView.findViewById(R.id.rv_banner);
            viewHolder.tv_tuanorprice = convertView.findViewById(R.id.tv_tuanorprice);
            viewHolder.rvQuan = convertView.findViewById(R.id.rv_quan);
            // Only the banner strip gets its layout manager here; the voucher grid gets one lazily
            // further down.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            viewHolder.rvBanner.setLayoutManager(manager);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvShopname.setText(list.get(position).getShopName());
        // The score goes to JYMathDoubleUtils.round with precision 1, and the result is turned
        // into text by concatenation.
        viewHolder.tvScore.setText(JYMathDoubleUtils.round(list.get(position).getScore(), 1) + "");
        String address = list.get(position).getAddress();
        String juli = "";
        // Lengths under 1 are shown in metres, so 0.35 gives Math.round(350.0) = "350m". Lengths
        // from 1 up to 50 go through the same one-place rounding with "km", so 12.34 shows as
        // about "12.3km". At 50 or more, juli stays empty.
        if (list.get(position).getLength() < 50) {
            if (list.get(position).getLength() < 1) {
                juli = Math.round(list.get(position).getLength() * 1000) + "m";
            } else {
                juli = JYMathDoubleUtils.round(list.get(position).getLength(), 1) + "km";
            }
        }
        // A missing address sets an empty string, so a recycled row does not keep the previous
        // shop's address.
        if (ValidateUtil.isNotNull(list.get(position).getAddress())) {
            viewHolder.tvCategoryandshangquan.setText(list.get(position).getAddress());
        } else {
            viewHolder.tvCategoryandshangquan.setText("");
        }
        // A new banner adapter is built on every bind and bound to this shop's banner list; with
        // no banners the strip is hidden.
        if (ValidateUtil.isAbsList(list.get(position).getShopBanners())) {
            viewHolder.rvBanner.setVisibility(View.VISIBLE);
            BaseQuickAdapter<ShopListBeanV2.DataBean.ShopBannersBean, BaseViewHolder> adapter = new BaseQuickAdapter<ShopListBeanV2.DataBean.ShopBannersBean, BaseViewHolder>(R.layout.meituan_item_groupshop_child, list.get(position).getShopBanners()) {
                @Override
                protected void convert(BaseViewHolder helper, ShopListBeanV2.DataBean.ShopBannersBean item) {
                    RoundedImageView imageView = helper.getView(R.id.rimg_one);
                    Glide.with(context).load(item.getImageUrl()).into(imageView);
                }
            };
            // The listener ignores which banner was tapped (position1). It uses the captured row
            // position to send that shop's id, as text under the key "shopID", to
            // GroupShopInfoActivity.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position1) {
                    Intent intent = new Intent(context, GroupShopInfoActivity.class);
                    intent.putExtra("shopID", list.get(position).getId() + "");
                    context.startActivity(intent);
                }
            });
            viewHolder.rvBanner.setAdapter(adapter);
        } else {
            viewHolder.rvBanner.setVisibility(View.GONE);
        }

        // An empty juli, used for distances of 50 or more, blanks the distance field.
        viewHolder.tvDistance.setText(juli);

        if (ValidateUtil.isAbsList(list.get(position).getGoodsInfoVOList())) {

            //type==1表示拼团，type==2表示代金券
            List<ShopListBeanV2.DataBean.GoodsInfoVOListBean> goodsInfoVOList = list.get(position).getGoodsInfoVOList();
            // isAdded ensures that only the first type-1 entry fills the deal area, even when
            // several are present.
            boolean isAdded = false;
            // The deal area is hidden before the scan so it stays hidden when no type-1 entry is
            // found, even on a recycled row that showed one.
            viewHolder.llTuan.setVisibility(View.GONE);
            List<ShopListBeanV2.DataBean.GoodsInfoVOListBean> quanList = new ArrayList<>();
            for (ShopListBeanV2.DataBean.GoodsInfoVOListBean goodsInfoVOListBean : goodsInfoVOList) {
                if (goodsInfoVOListBean == null) continue;
                // An entry whose type is null matches neither branch. Type 1 feeds the deal area
                // once, while every type-2 entry is collected into quanList for the voucher grid.
                if (!isAdded && goodsInfoVOListBean.getType() != null && (goodsInfoVOListBean.getType()-1) == 0) {
                    viewHolder.llTuan.setVisibility(View.VISIBLE);
                    isAdded = true;
                    viewHolder.tvTuanprice.setText(sysCommon.getMoneyFlag(context) + goodsInfoVOListBean.getPrice());
                    viewHolder.tvTuanname.setText(goodsInfoVOListBean.getName());
                    // The struck-through original price is shown only when it is present and above
                    // zero; otherwise it is hidden.
                    if (goodsInfoVOListBean.getOriginalPrice() != null && goodsInfoVOListBean.getOriginalPrice() > 0) {
                        viewHolder.tv_tuanorprice.setVisibility(View.VISIBLE);
                        viewHolder.tv_tuanorprice.setText(sysCommon.getMoneyFlag(context) + goodsInfoVOListBean.getOriginalPrice());
                        // Strike-through is added to the paint's existing flags.
                        viewHolder.tv_tuanorprice.getPaint().setFlags(viewHolder.tv_tuanorprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        viewHolder.tv_tuanorprice.setVisibility(View.GONE);
                    }
                    // The listener captures this loop's entry, so tapping the deal opens the goods
                    // page for that exact entry's id.
                    viewHolder.llTuan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gotoGoodsDetails(list.get(position), goodsInfoVOListBean.getId() + "");
                        }
                    });
                }
                if (goodsInfoVOListBean.getType() != null && (goodsInfoVOListBean.getType()-2) == 0) {
                    quanList.add(goodsInfoVOListBean);
                }
            }
            if (ValidateUtil.isAbsList(quanList)) {
                viewHolder.rvQuan.setVisibility(View.VISIBLE);
                // The grid manager is set only when none exists yet, so a recycled row keeps its
                // three-column manager.
                if (viewHolder.rvQuan.getLayoutManager() == null)
                    viewHolder.rvQuan.setLayoutManager(new GridLayoutManager(context, 3));
                // A new voucher adapter over the freshly built quanList replaces whatever adapter
                // a recycled row carried.
                BaseQuickAdapter quanAdapter = new BaseQuickAdapter<ShopListBeanV2.DataBean.GoodsInfoVOListBean, BaseViewHolder>(R.layout.item_home_group_quan, quanList) {
                    @Override
                    protected void convert(BaseViewHolder helper, ShopListBeanV2.DataBean.GoodsInfoVOListBean item) {
                        TextView tvQuanName = helper.getView(R.id.tv_name);
                        tvQuanName.setText(item.getName());
                    }
                };
                quanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position1) {
                        // The tapped voucher is read from the adapter's own data at position1,
                        // which lines up with quanList order.
                        ShopListBeanV2.DataBean.GoodsInfoVOListBean goodsInfoVOListBean = (ShopListBeanV2.DataBean.GoodsInfoVOListBean) quanAdapter.getData().get(position1);
                        gotoGoodsDetails(list.get(position), goodsInfoVOListBean.getId() + "");
                    }
                });
                viewHolder.rvQuan.setAdapter(quanAdapter);
            } else {
                viewHolder.rvQuan.setVisibility(View.GONE);
            }
        } else {
            // A shop with no goods list hides both the deal area and the voucher grid.
            viewHolder.llTuan.setVisibility(View.GONE);
            viewHolder.rvQuan.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Opens GroupGoodsActivity for one goods entry of a shop. The shop id and isWork are turned
     * into strings by concatenation, and shopName is passed unchanged.
     */
    private void gotoGoodsDetails(ShopListBeanV2.DataBean dataBean, String goodsId) {
        Intent intent = new Intent(context, GroupGoodsActivity.class);
        intent.putExtra("shopName", dataBean.getShopName());
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("shopId", dataBean.getId() + "");
        intent.putExtra("isWork", dataBean.getIsWork() + "");
        context.startActivity(intent);
    }

    /**
     * Requests one goods record for shopId and goodsId. On success the body is parsed into
     * SingleGoodsBean. Status 1 with a non-null info may start GroupSubmitActivity, depending on
     * stock and checkStock. Any other status shows the server's error text, and a network failure
     * shows the connection-error string.
     */
    private void getGoodsInfo(String shopId, String goodsId, String shopName) {
        ApiHomeActions.getGroupGoodsDetail(shopId, goodsId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("团购商品详情" + responseInfo.result.toString());
                // The raw response string is parsed with Gson into SingleGoodsBean before the
                // status is checked.
                SingleGoodsBean singleGoodsBean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                if (1 == singleGoodsBean.getStatus()) {
                    if (singleGoodsBean.getInfo() == null) return;
                    Intent intent = new Intent(context, GroupSubmitActivity.class);

                    boolean isCanSubmit = singleGoodsBean.getInfo().getStock() <= 0;
                    if (singleGoodsBean.getInfo().getCheckStock() != null) {
                        if (singleGoodsBean.getInfo().getCheckStock().intValue() == 0) {
                            isCanSubmit = false;
                        }
                    }

                    if (singleGoodsBean.getInfo() != null && !isCanSubmit) {
                        intent.putExtra("shopId", shopId);
                        intent.putExtra("shopName", shopName);
                        intent.putExtra("goodsInfo", singleGoodsBean.getInfo());
                        context.startActivity(intent);
                    }
                } else {
                    ToastUtils.showShort(singleGoodsBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Caches a row's child views so getView can rebind without calling findViewById again. It
     * lives in the row's tag.
     */
    class ViewHolder {
        TextView tvShopname;
        TextView tvScore;
        TextView tvCategoryandshangquan;
        TextView tvDistance;
        TextView tvTapOne;
        TextView tvTuanprice;
        TextView tvTuanname;
        TextView tv_tuanorprice;
        LinearLayout llTuan;
        RecyclerView rvBanner;
        RecyclerView rvQuan;
    }
}
