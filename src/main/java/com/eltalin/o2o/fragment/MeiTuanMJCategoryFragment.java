/*
 * Lists one shop's combo deals and lets the user buy a whole combo in one tap. The combo data
 * comes from the constructor or from the "mjData" argument. Loading waits for LazyFragment's
 * onLoadData, which reads the shop id and fetches the shop info. The adapter is built only after
 * that fetch, because it and each cart entry need the info. Tapping buy replaces the shop's stored
 * cart with the combo's goods, posts a cart refresh event and opens the order page with the stored
 * items.
 */
package com.eltalin.o2o.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.base.LazyFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.o2o.adapter.MeiTuanMJAdapter;
import com.eltalin.o2o.bean.EgglaHomeClassGoods;
import com.eltalin.o2o.bean.MjBean;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MeiTuanMJCategoryFragment extends LazyFragment {
    private MultipleStatusView multipleStatusView;
    private RecyclerView contentView;
    private View mView;
    private MeiTuanMJAdapter meiTuanMJAdapter;
    private String shopId;
    private MjBean.DataBean mjDataBean;
    private ShopInfoBean.InfoBean shopInfo;

    /**
     * Used when the system re-creates the fragment; the combo data then comes from the arguments.
     */
    public MeiTuanMJCategoryFragment() {
    }

    /**
     * The combo data comes from this constructor, or from the arguments' "mjData" when they hold it.
     */
    public MeiTuanMJCategoryFragment(MjBean.DataBean mjDataBean) {
        this.mjDataBean = mjDataBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.meituan_fragment_homecategory, container, false);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The views and the loading state are ready before the view is returned, so a later
        // onLoadData can report its result through multipleStatusView.
        initView();
        initListener();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onLoadData() {
        // Each call to onLoadData reads the arguments again and refetches the shop info.
        initDatas();
    }

    @Override
    protected void onStopLoadData() {

    }

    private void initView() {
        multipleStatusView = mView.findViewById(R.id.multipleStatusView);
        contentView = (RecyclerView) mView.findViewById(com.eltalin.signin.R.id.content_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        contentView.setLayoutManager(linearLayoutManager);
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multipleStatusView.showLoading();
                initDatas();
            }
        });
        multipleStatusView.showLoading();
    }

    private void initDatas() {
        initExtras();
    }

    private void initListener() {
    }

    private void initExtras() {
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            shopId = mBundle.getString(Extras.MJ_SHOP_ID);
            if (mBundle.getSerializable("mjData") != null) {
                // The argument value replaces the constructor value only when the argument is
                // present.
                mjDataBean = (MjBean.DataBean) mBundle.getSerializable("mjData");
            }
            // Without a shop id nothing is requested, and the loading view stays.
            if (ValidateUtil.isNotNull(shopId)) {
                getShopInfo();
            }
        }
    }

    public class Extras {
        public static final String MJ_SHOP_ID = "shopId";
    }

    private void initAdapter(List<MjBean.DataBean.GoodsComposesBean> goodsComposesBeans) {
        if (ValidateUtil.isAbsList(goodsComposesBeans)) {
            multipleStatusView.showContent();
        } else {
            multipleStatusView.showEmpty();
        }

        if (meiTuanMJAdapter == null) {
            meiTuanMJAdapter = new MeiTuanMJAdapter(goodsComposesBeans, shopInfo);
            meiTuanMJAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    MjBean.DataBean.GoodsComposesBean goodsComposesBean = meiTuanMJAdapter.getData().get(position);
                    // Only the buy button acts; clicks on other child views do nothing.
                    if (view.getId() == R.id.tv_buy) {
                        if (ValidateUtil.isAbsList(goodsComposesBean.getGoods())){
                            try {
                                // The cart is cleared first so it holds exactly this combo. A null
                                // or non-numeric shopId makes parseLong throw, and the catch skips
                                // the clear.
                                SysDBUtils.getInstance().clearShopCar(Long.parseLong(shopId));
                            }catch (Exception e){}
                            for (EgglaHomeClassGoods.DataBean goodBean : goodsComposesBean.getGoods()){
                                // addShopCar stores a good only when shopInfo is set; otherwise it
                                // starts another shop-info fetch, and that good is not stored.
                                addShopCar(goodBean);
                            }
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFRESH_SHOPCARVIEW));
                            try {
                                // The cart is read back for this shop and the current user. The
                                // order page opens only if the cart is not empty, passing 1 as the
                                // last argument.
                                List<ShopCarBean> shopCarBeanList = SysDBUtils.getInstance().getDbShopGoodsList(Long.parseLong(shopId), SharePreferenceMethodUtils.getShareUserName());
                                if (ValidateUtil.isAbsList(shopCarBeanList)){
                                    JumpUtil.gotoXD(getContext(), shopInfo, shopCarBeanList, 1);
                                }
                            }catch (Exception e ){}

                        }
                    }
                }
            });

            // A blank view 70dp tall is added as the footer, which leaves empty space below the
            // last combo.
            TextView header = new TextView(getContext());
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(70)));
            meiTuanMJAdapter.addFooterView(header);
            contentView.setAdapter(meiTuanMJAdapter);
        } else {
            meiTuanMJAdapter.setNewData(goodsComposesBeans);
            meiTuanMJAdapter.notifyDataSetChanged();
        }
    }

    private void addShopCar(EgglaHomeClassGoods.DataBean goodBean) {
        if (shopInfo != null) {
            ShopCarBean shopCarBean = EgglaDataUtils.paseShopCar(goodBean, shopInfo);
            SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
            // Each stored good posts event key 51 with the cart entry's type.
            EventBus.getDefault().post(new CommonEvent(51, shopCarBean.getType()));
        }else {
            getShopInfo();
        }
    }

    /**
     * The empty handler gives the class an onEvent method, which greenrobot EventBus's register
     * needs before it accepts the subscriber.
     */
    public void onEventMainThread(CommonEvent event) {

    }

    /**
     * Only status 1 with a non-null info stores shopInfo and builds or refreshes the list. A
     * failed request shows the error view, whose retry loads again; any other status leaves the
     * loading view showing.
     */
    private void getShopInfo() {
        ApiHomeActions.getShopInfo(shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ShopInfoBean shopInfoBean = new Gson().fromJson(responseInfo.result, ShopInfoBean.class);
                    if (1 == shopInfoBean.getStatus()) {
                        if (shopInfoBean.getInfo() != null) {
                            shopInfo = shopInfoBean.getInfo();
                            // On later fetches the adapter already exists, so this only replaces
                            // its rows with the current combo list.
                            initAdapter(mjDataBean.getGoodsComposes());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                multipleStatusView.showError();
            }
        });
    }
}
