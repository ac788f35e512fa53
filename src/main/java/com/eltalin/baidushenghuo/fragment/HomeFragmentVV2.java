/*
 * Builds a scrolling home screen by stacking three view controllers (a banner, a shop-type section
 * and a shop list) into one LinearLayout inside a NestedScrollView, wrapped in a swipe-to-refresh
 * layout. onCreate captures the hosting activity as the context that initView later passes to each
 * controller. A pull-down gesture calls refresh() on the shop-list controller, and scrolling to
 * the bottom calls its loadMore(), so the shop list is the only section that reacts to either
 * gesture. onDestroy detaches all three controllers.
 */
package com.eltalin.baidushenghuo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.view.ViewController;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.MySwipeRefreshLayout;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.fragment.BannerViewController;
import com.eltalin.o2o.fragment.ShopListViewControllerV2;
import com.eltalin.o2o.fragment.ShopTypeViewController;

import java.util.List;

public class HomeFragmentVV2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private Context context;
    private View view;
    private ViewController<List<String>> bannerViewController;
    private ViewController<List<String>> shopTypeViewController;
    /**
     * Declared as the generic ViewController; onRefresh and the scroll listener cast it back to
     * ShopListViewControllerV2, which holds because initView assigns that class.
     */
    private ViewController<List<ShopListBeanV2.DataBean>> shopListViewController;
    private LinearLayout ll_container;
    private MySwipeRefreshLayout mSwipeLayout;//主要刷新控件
    private NestedScrollView nsv_home;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so this is already set when initView hands it to the
        // controllers.
        context=getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_vv2, null);
        initView();
        setListener();
        return view;
    }

    private void initView() {
        ll_container = view.findViewById(R.id.ll_container);
        nsv_home = view.findViewById(R.id.nsv_home);
        mSwipeLayout =  view.findViewById(R.id.sr_home);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        bannerViewController=new BannerViewController(context,"济南");
        shopTypeViewController=new ShopTypeViewController(context,5,10);
        shopListViewController=new ShopListViewControllerV2(context,"济南", "", "");

        // All three controllers share ll_container as their root and are attached in the order
        // banner, shop types, shop list.
        bannerViewController.attachRoot(ll_container);
        shopTypeViewController.attachRoot(ll_container);
        shopListViewController.attachRoot(ll_container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bannerViewController.detachedRoot();
        shopTypeViewController.detachedRoot();
        shopListViewController.detachedRoot();
    }

    @Override
    public void onRefresh() {
        if (shopListViewController!=null){
            ((ShopListViewControllerV2)shopListViewController).refresh();
        }
        ToastUtil.showToast(getActivity(),"刷新了");
        // The spinner is switched off as soon as refresh() returns and the toast is shown.
        if (mSwipeLayout != null)
            mSwipeLayout.setRefreshing(false);
    }

    private void setListener() {
        nsv_home.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The bottom is reached when scrollY equals the child's height minus the
                // viewport's height; for example, content 3000 px tall in a 1200 px view fires
                // only at scrollY 1800.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                   //加载更多
                    if (shopListViewController!=null){
                        ((ShopListViewControllerV2)shopListViewController).loadMore();
                    }
                }
            }
        });
    }
}
