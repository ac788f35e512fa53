/*
 * Shows a list of goods, passed in through arguments, in a two-column grid. A tap opens goods
 * details with the shop, category and goods IDs, and cart changes are broadcast on EventBus as a
 * code-51 CommonEvent. Views are bound with ButterKnife in onCreateView and unbound in
 * onDestroyView.
 */
package com.eltalin.o2o.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.utils.EgglaStartActivityUtil;
import com.eltalin.baidushenghuo.adapter.home.HomeGoodsListAdapter2;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.HomeRecommendShopBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.soudian.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomeGoodsFragment extends BaseFragment {
    private View view;
    private Unbinder unbinder;
    /**
     * Not private, so the binding class can assign it.
     */
    @BindView(R.id.rv_goods_list)
    RecyclerView rv_goods_list;

    private List<GoodsBean.DataBean.GoodsListBean> goodsListBeanList =new ArrayList<>();
    private HomeRecommendShopBean.DataBean shopData =new HomeRecommendShopBean.DataBean();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not applied.
        view = inflater.inflate(R.layout.fragment_home_goods, null);
        // Binding must come before initData, which uses rv_goods_list.
        unbinder = ButterKnife.bind(this, view);
        if(getArguments()!=null){
            goodsListBeanList.clear();
            // The field is replaced by the object stored under LIST_GOODS, not copied; the adapter
            // and the click handler then share this same list.
            goodsListBeanList= (List<GoodsBean.DataBean.GoodsListBean>) getArguments().getSerializable(EXTRA_CODE.LIST_GOODS);
            shopData= (HomeRecommendShopBean.DataBean) getArguments().getSerializable(EXTRA_CODE.BEAN_SHOPDATA);
        }

        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void initData() {
        // Two columns per row.
        rv_goods_list.setLayoutManager(new GridLayoutManager(getActivity(),2));
        HomeGoodsListAdapter2 adapter = new HomeGoodsListAdapter2(getActivity(),goodsListBeanList,shopData);
        rv_goods_list.setAdapter(adapter);

        adapter.setOnItemClickListener(new HomeGoodsListAdapter2.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle =new Bundle();
                // Items are read by adapter position from goodsListBeanList, so the adapter and
                // this field must hold the same list in the same order.
                bundle.putLong("shopId", goodsListBeanList.get(position).getShopId());
                bundle.putLong("categoryId", goodsListBeanList.get(position).getCategoryId());
                bundle.putLong("goodsId", goodsListBeanList.get(position).getId());

                EgglaStartActivityUtil.gotoGoodsDetails(getActivity(), bundle);
            }
        });

        adapter.setCallBackListener(new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean car, int index) {
                // 51: shop cart update event
                EventBus.getDefault().post(new CommonEvent(51,index,car));

            }

            @Override
            public void updateProduct(ShopCarBean car, int index, boolean needToShowNormalPriceChangeTips) {
                // The price-tips flag is ignored; this overload posts the same event as the
                // two-argument one.
                EventBus.getDefault().post(new CommonEvent(51,index,car));
            }

            // Shop removal is not handled here.
            @Override
            public void delShop(Long shopId) {

            }
        });
    }


    /**
     * This fragment's extra code.
     */
    public class EXTRA_CODE {
        public static final String LIST_GOODS="goodsList";
        public static final String BEAN_SHOPDATA="shopData";
    }
}
