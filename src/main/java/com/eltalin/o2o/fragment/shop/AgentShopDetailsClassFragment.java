/*
 * Shows a horizontal strip of shops passed to the constructor and, below it, an AgentShopGoodsView
 * for the selected shop, tied to a shared cart view and cart dialog. The constructor takes isWork,
 * distancePrice and the id from the first shop, replacing the arguments, and gives the cart view
 * every non-null shop id. onCreateView binds the goods view, seeds it with those values and the
 * first shop, then builds the strip. Tapping a shop stores its position and id, loads it into the
 * goods view and redraws the strip so only that name is in the accent colour.
 */
package com.eltalin.o2o.fragment.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.MLoadMoreView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.o2o.widget.AgentShopGoodsView;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.o2o.widget.shopcar.PinDanShopCarView;
import com.eltalin.soudian.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AgentShopDetailsClassFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
    private ArrayList<ShopInfoBean.InfoBean> selectShop;
    private ShopCarDialog shopcardialog;
    private PinDanShopCarView shopcarview;
    /**
     * These defaults and the constructor arguments only take effect when the shop list is empty.
     */
    private Double distancePrice = 0.0;
    private BaseQuickAdapter<ShopInfoBean.InfoBean, BaseViewHolder> pindanShopListAdapter;
    private int isWork = 1;
    private int selectPos = 0;
    private Long shopId;
    private RecyclerView rvShoplist;
    private AgentShopGoodsView shopGoodsView;
    private View view;

    public AgentShopDetailsClassFragment(Double distancePrice, int isWork, PinDanShopCarView mshopcarview, ShopCarDialog shopcardialog, ArrayList<ShopInfoBean.InfoBean> mSelectShop) {
        this.distancePrice = distancePrice;
        this.isWork = isWork;
        this.shopcarview = mshopcarview;
        this.shopcardialog = shopcardialog;
        this.selectShop = mSelectShop;
        // When the list is empty, shopId stays null and the cart view gets no shop ids.
        if (ValidateUtil.isAbsList(selectShop)) {
            ShopInfoBean.InfoBean infoBean = mSelectShop.get(0);
            this.isWork = infoBean.getIsWork();
            this.distancePrice = infoBean.getDistancePrice();
            shopId = infoBean.getId();
            ArrayList<Long> showShop = new ArrayList<>();
            for (final ShopInfoBean.InfoBean shopsBean : selectShop) {
                // Shops without an id are skipped, so ids 5, null, 7 give [5, 7].
                if(shopsBean.getId()==null){
                    continue;
                }
                showShop.add(shopsBean.getId());
            }
            shopcarview.setShowShops(showShop);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_agentdetails, container, false);
        shopGoodsView = (AgentShopGoodsView) view.findViewById(R.id.shopGoodsView);
        shopGoodsView.bindView(shopcarview, shopcardialog);
        // Preset only when the first shop had an id.
        if (shopId != null) {
            shopGoodsView.setPreInfo(shopId, distancePrice, isWork);
        }

        if (ValidateUtil.isAbsList(selectShop)) {
            shopGoodsView.initShopInfo(selectShop.get(0));
        } else {
            // The strip is still built below with the empty or null list.
            ToastUtils.showShort(GetTextUtil.getResText(getContext(), R.string.No_Merchants));
        }
        rvShoplist = view.findViewById(R.id.rv_shoplist);
        initPinDanShopListAdapter(selectShop);
        return view;
    }

    /**
     * Public entry that updates the cart view, while setShopInfo below updates the goods view.
     */
    public void initShopInfo(ShopInfoBean.InfoBean infoBean) {
        shopcarview.setShopInfo(infoBean);
    }

    private void setShopInfo(ShopInfoBean.InfoBean infoBean) {
        if (shopGoodsView != null) {
            shopGoodsView.initShopInfo(infoBean);
        }
    }

    private void initPinDanShopListAdapter(ArrayList<ShopInfoBean.InfoBean> shopsBeans) {
        if (pindanShopListAdapter == null) {
            pindanShopListAdapter = new BaseQuickAdapter<ShopInfoBean.InfoBean, BaseViewHolder>(R.layout.item_shophome_pindan, shopsBeans) {
                @Override
                protected void convert(BaseViewHolder holder, ShopInfoBean.InfoBean shopsBean) {
                    CircleImageView cimgShopicon = (CircleImageView) holder.getView(R.id.cimg_shopicon);
                    TextView tvShopname = (TextView) holder.getView(R.id.tv_shopname);
                    // selectPos starts at 0, so the first shop is highlighted at first, which
                    // matches the shop the goods view was given.
                    int pos = holder.getAdapterPosition();
                    Glide.with(mContext).load(shopsBean.getImageUrl()).error(R.mipmap.ic_launcher).into(cimgShopicon);
                    String language = SharePreferenceMethodUtils.getSysSameLanguage();
                    // A stored language other than "cn" uses the localized name from
                    // getShopNameLang; otherwise the plain name is used, or "" if there is none.
                    if (ValidateUtil.isNotNull(language) && !language.equals("cn")) {
                        tvShopname.setText(LanguageUtils.getGsonString(shopsBean.getShopNameLang(), mContext));
                    } else {
                        tvShopname.setText(ValidateUtil.isNotNull(shopsBean.getShopName()) ? shopsBean.getShopName() : "");
                    }

                    tvShopname.setTextColor(pos == selectPos ? mContext.getResources().getColor(com.mobile.auth.R.color.colorAccent) : Color.BLACK);

                }
            };
            pindanShopListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Both selectPos and shopId are set before the full redraw, so each row is
                    // bound again and only the tapped one gets the accent colour.
                    selectPos = position;
                    shopId = pindanShopListAdapter.getData().get(position).getId();
                    setShopInfo(pindanShopListAdapter.getData().get(position));
                    pindanShopListAdapter.notifyDataSetChanged();
                }
            });
            pindanShopListAdapter.setLoadMoreView(new MLoadMoreView());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvShoplist.setLayoutManager(linearLayoutManager);
            rvShoplist.setAdapter(pindanShopListAdapter);
        } else {
            // When onCreateView runs again on this instance, rvShoplist is a new view, so the kept
            // adapter is attached to it again with a new layout manager.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvShoplist.setLayoutManager(linearLayoutManager);
            rvShoplist.setAdapter(pindanShopListAdapter);
            pindanShopListAdapter.setNewData(shopsBeans);
            pindanShopListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View getScrollableView() {
        return shopGoodsView.getGoodsListView();
    }
}
