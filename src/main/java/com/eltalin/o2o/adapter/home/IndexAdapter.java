/*
 * Drives a home screen RecyclerView whose rows are whole sections, and a section is shown only
 * when its data set is non-empty. The setters store lists, a map and the title, and most of them
 * then call notifyDataSetChanged. getItemCount then rebuilds mViewType in a fixed order, always
 * starting with HOME_VIEW_TYPE_DATA.顶部定位. getItemViewType and onBindViewHolder read mViewType by
 * position, and onCreateViewHolder inflates one layout per type. Binding fills nested adapters, a
 * tab pager or a banner, and clicks either start activities directly or pass link fields to the
 * registered onDoLinkListener.
 */
package com.eltalin.o2o.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.eltalin.baidushenghuo.activity.shop.ShopCarActivity;
import com.eltalin.baidushenghuo.adapter.home.ActivityMultiAdapter;
import com.eltalin.baidushenghuo.adapter.home.GoodsClassifyListAdapter;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.HomeAdvertBean;
import com.eltalin.baidushenghuo.bean.HomeRecommendShopBean;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.bean.home.ActivityBean;
import com.eltalin.baidushenghuo.fragment.ViewPagerAdapter;
import com.eltalin.baidushenghuo.manager.HuodongLayoutManager;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.o2o.shopCar.onDoLinkListener;
import com.eltalin.baidushenghuo.utils.GlideImageLoader;
import de.hdodenhof.circleimageview.CircleImageView;
import com.eltalin.o2o.activity.home.EgglaSearchActivity;
import com.eltalin.o2o.activity.home.SingleShopSelectAddressActivity;
import com.eltalin.o2o.data.HOME_VIEW_TYPE_DATA;
import com.eltalin.o2o.data.LINK_TYPE;
import com.eltalin.o2o.fragment.HomeGoodsFragment;
import com.eltalin.o2o.utils.CustomViewPager;
import com.eltalin.soudian.R;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexAdapter extends RecyclerView.Adapter {
    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created; binding code and every click handler use it.
     */
    private Context mContext;
    /**
     * Shown in the address row until setTitleData replaces it.
     */
    private String mTitleData = "济南市";
    /**
     * Section order for the current item count. getItemCount rebuilds it on every call, so its
     * contents match what getItemCount last returned.
     */
    public List<Enum> mViewType = new ArrayList<>();
    private List<HomeShopTypeBean.DataBean> topGoodsClassifyDataBean = new ArrayList<>();
    private List<GoodsBean.DataBean.GoodsListBean> goodsListBeanList = new ArrayList<>();
    /**
     * Keys become tab titles and values become the goods lists of the 商品筛选 section. Tab order
     * follows the iteration order of whichever map is stored, and the default HashMap has no fixed
     * order.
     */
    private Map<String, List<GoodsBean.DataBean.GoodsListBean>> goodsFifterMap = new HashMap<>();
    private List<ActivityBean.DataBean> actionData = new ArrayList<>();

    private List<HomeAdvertBean.DataBean> bannerListData = new ArrayList<>();
    /**
     * Put unchanged into the arguments of every HomeGoodsFragment. It starts as an empty DataBean,
     * so it is not null before setShopData runs.
     */
    private HomeRecommendShopBean.DataBean shopData = new HomeRecommendShopBean.DataBean();
    /**
     * Used for its support fragment manager when the 商品筛选 row binds. It is set only through
     * setTitleData, so that call must come before such a row is bound.
     */
    private FragmentActivity activity;

    /**
     * Stores the title and the activity together, then refreshes all rows.
     */
    public void setTitleData(String data, FragmentActivity activity) {
        mTitleData = data;
        this.activity = activity;
        notifyDataSetChanged();
    }

    /**
     * Giving a non-empty list shows the 顶部商品分类 row on the next getItemCount; an empty or null list
     * hides it.
     */
    public void setGoodsClassifyData(List<HomeShopTypeBean.DataBean> data) {
        topGoodsClassifyDataBean = data;
        notifyDataSetChanged();
    }

    /**
     * Unlike the other setters, this one does not call notifyDataSetChanged. New shop data
     * therefore reaches the fragments only when the 商品筛选 row is bound again.
     */
    public void setShopData(HomeRecommendShopBean.DataBean bean) {
        shopData = bean;
    }

    /**
     * A null or empty map removes the 商品筛选 row; otherwise each entry becomes one tab and one page.
     */
    public void setGoodsFilterListData(Map<String, List<GoodsBean.DataBean.GoodsListBean>> data) {
        goodsFifterMap = data;
        notifyDataSetChanged();
    }

    public void setGoodsListData(List<GoodsBean.DataBean.GoodsListBean> data) {
        goodsListBeanList = data;
        notifyDataSetChanged();
    }

    /**
     * Non-empty data adds the 活动专区 row.
     */
    public void setActionData(List<ActivityBean.DataBean> data) {
        actionData = data;
        notifyDataSetChanged();
    }

    /**
     * Non-empty data adds the 活动上的轮播图 row. Banner clicks index into this same list.
     */
    public void setBannerData(List<HomeAdvertBean.DataBean> list) {
        bannerListData = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cached here because onBindViewHolder and the click handlers have no parent to ask.
        mContext = parent.getContext();

        RecyclerView.ViewHolder holder = null;

        // viewType is an ordinal returned by getItemViewType, so each branch matches exactly one
        // HOME_VIEW_TYPE_DATA constant.
        if (viewType == HOME_VIEW_TYPE_DATA.顶部定位.ordinal()) {
            holder = new HomeAddressViewHolder(LayoutInflater
                    .from(mContext).inflate(R.layout.item_home_address, parent, false));
        } else if (viewType == HOME_VIEW_TYPE_DATA.顶部商品分类.ordinal()) {
            holder = new HomeGoodsClassifyViewHolder(LayoutInflater
                    .from(mContext).inflate(R.layout.item_home_goods_classify, parent, false));
        } else if (viewType == HOME_VIEW_TYPE_DATA.活动专区.ordinal()) {
            holder = new HomeActionViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_home_action, parent, false));
        } else if (viewType == HOME_VIEW_TYPE_DATA.活动上的轮播图.ordinal()) {
            holder = new HomeBannerViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_home_banner, parent, false));
        } else if (viewType == HOME_VIEW_TYPE_DATA.商品筛选.ordinal()) {
            holder = new HomeGoodsFilterViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_home_goods_filter, parent, false));
        }

        // holder stays null for any viewType not matched above. The 商品列表 ordinal is returned only
        // for positions at or past mViewType.size(), and getItemCount never reports such
        // positions.
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Mirrors getItemViewType: a position past the end of mViewType falls back to the 商品列表
        // ordinal, and no branch below handles that ordinal.
        int itemViewType = HOME_VIEW_TYPE_DATA.商品列表.ordinal();
        if (position < mViewType.size()) {
            itemViewType = mViewType.get(position).ordinal();
        }

        // Each branch casts holder to the type that onCreateViewHolder made for the same ordinal.
        // Listeners are set again on every bind, replacing the ones left on a recycled holder.
        if (itemViewType == HOME_VIEW_TYPE_DATA.顶部定位.ordinal()) {
            HomeAddressViewHolder addressHolder = (HomeAddressViewHolder) holder;
            addressHolder.tv_address.setText(mTitleData);

            // Tapping the address area opens SingleShopSelectAddressActivity, tapping iv_car opens
            // ShopCarActivity, and both start from mContext.
            addressHolder.ll_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, SingleShopSelectAddressActivity.class));
                }
            });

            addressHolder.iv_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, ShopCarActivity.class));
                }
            });

            addressHolder.iv_goods_class.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });


            // A click on the search field starts EgglaSearchActivity.
            addressHolder.et_search_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, EgglaSearchActivity.class);
                    mContext.startActivity(intent);
                }
            });

        } else if (itemViewType == HOME_VIEW_TYPE_DATA.顶部商品分类.ordinal()) {
            HomeGoodsClassifyViewHolder classifyHolder = (HomeGoodsClassifyViewHolder) holder;

            // A new horizontal LinearLayoutManager and a new GoodsClassifyListAdapter are created
            // on every bind, and nested scrolling is turned off on the inner list.
            LinearLayoutManager llmanager = new LinearLayoutManager(mContext);
            llmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
            classifyHolder.rv_goods_classify.setLayoutManager(llmanager);
            classifyHolder.rv_goods_classify.setNestedScrollingEnabled(false);
            GoodsClassifyListAdapter classifyListAdapter = new GoodsClassifyListAdapter(mContext, topGoodsClassifyDataBean);
            classifyHolder.rv_goods_classify.setAdapter(classifyListAdapter);
            // position comes from the inner adapter, which was built from the same list this
            // lookup reads. The whole bean goes to the single-argument onDoLink.
            classifyListAdapter.setOnItemClickListener(new GoodsClassifyListAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    onDoLinkListener.onDoLink(topGoodsClassifyDataBean.get(position));
                }
            });

        } else if (itemViewType == HOME_VIEW_TYPE_DATA.商品筛选.ordinal()) {
            HomeGoodsFilterViewHolder filterHolder = (HomeGoodsFilterViewHolder) holder;

            // Fragments and titles are built side by side, one pair per map entry, so index i in
            // each list describes the same page.
            List<Fragment> fragmentList = new ArrayList<>();
            List<String> titleList = new ArrayList<>();

            // Old tabs are removed first so that a rebind does not append a second set.
            filterHolder.tab_goods_filter.removeAllTabs();

            for (Map.Entry<String, List<GoodsBean.DataBean.GoodsListBean>> ff : goodsFifterMap.entrySet()) {
                TabLayout.Tab tab = filterHolder.tab_goods_filter.newTab();
                tab.setText(ff.getKey());
                filterHolder.tab_goods_filter.addTab(tab);

                Bundle bundle = new Bundle();

                HomeGoodsFragment homeGoodsFragment = new HomeGoodsFragment();
                // The cast throws ClassCastException if a value list is not Serializable. The list
                // and shopData are stored under the keys goodsList and shopData.
                bundle.putSerializable("goodsList", (Serializable) ff.getValue());
                bundle.putSerializable("shopData", shopData);
                homeGoodsFragment.setArguments(bundle);
                fragmentList.add(homeGoodsFragment);
                titleList.add(ff.getKey());
            }

            // activity must already be set by setTitleData; the pager adapter uses its support
            // fragment manager.
            ViewPagerAdapter mPagerAdapter = new ViewPagerAdapter(activity.getSupportFragmentManager());
            // 初始化页卡视图集合
            mPagerAdapter.setData(fragmentList, titleList);

            filterHolder.mViewPager.setAdapter(mPagerAdapter);
            // setupWithViewPager repopulates the tab strip from the pager adapter, so the tabs
            // added in the loop are replaced.
            filterHolder.tab_goods_filter.setupWithViewPager(filterHolder.mViewPager);
            // The limit equals the entry count, so with 3 entries every page is kept once created
            // instead of being destroyed when it goes off screen.
            filterHolder.mViewPager.setOffscreenPageLimit(goodsFifterMap.size());

        } else if (itemViewType == HOME_VIEW_TYPE_DATA.活动专区.ordinal()) {
            HomeActionViewHolder actionHolder = (HomeActionViewHolder) holder;
            // A new HuodongLayoutManager and a new ActivityMultiAdapter over actionData are built
            // on each bind.
            HuodongLayoutManager manager = new HuodongLayoutManager(mContext);
            ActivityMultiAdapter activityAdapter = new ActivityMultiAdapter(mContext, actionData);
            actionHolder.rv_action.setLayoutManager(manager);
            actionHolder.rv_action.setNestedScrollingEnabled(false);
            actionHolder.rv_action.setAdapter(activityAdapter);

            activityAdapter.setOnItemClickListener(new ActivityMultiAdapter.OnActivityItemClickListener() {
                @Override
                public void onItemClick(View view, List<ActivityBean.DataBean> mDatas, int position, int rvPosition) {
                    // position picks the activity, and rvPosition picks the entry inside that
                    // activity's shop type list. Only entries whose isLink equals 1 are forwarded.
                    ActivityBean.DataBean.ShopTypeListBean bean
                            = mDatas.get(position).getShopTypeList().get(rvPosition);
                    if (1 == bean.getIsLink()) {
                        onDoLinkListener.onDoLink(bean.getId(),
                                Integer.valueOf(bean.getLinkType()),
                                bean.getLink(),
                                bean.getCode(),
                                bean.getName(),
                                bean.getDescs(),
                                bean.getImageUrl(),
                                bean.getShopInfo()
                        );
                    }
                }
            });
        } else if (itemViewType == HOME_VIEW_TYPE_DATA.活动上的轮播图.ordinal()) {
            // Only image URLs go to the banner. The click handler maps the clicked position back
            // to bannerListData, so both lists share indices.
            List<String> bannerList = new ArrayList<>();
            for (int i = 0; i < bannerListData.size(); i++) {
                bannerList.add(bannerListData.get(i).getImageUrl());
            }

            HomeBannerViewHolder bannerViewHolder = (HomeBannerViewHolder) holder;
            //设置banner样式
            bannerViewHolder.mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            //设置图片加载器
            bannerViewHolder.mBanner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            bannerViewHolder.mBanner.setImages(bannerList);
            //设置banner动画效果
            bannerViewHolder.mBanner.setBannerAnimation(Transformer.Default);
            //设置自动轮播
            bannerViewHolder.mBanner.isAutoPlay(true);
            //设置轮播时间
            bannerViewHolder.mBanner.setDelayTime(5000);
            //设置指示器位置
            bannerViewHolder.mBanner.setIndicatorGravity(BannerConfig.CENTER);
            //banner设置方法全部调用完毕时最后调用
            bannerViewHolder.mBanner.start();

            bannerViewHolder.mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // If the list is empty or no link listener is registered, the click is
                    // ignored.
                    if (null == bannerListData
                            || bannerListData.size() <= 0
                            || null == onDoLinkListener) {
                        return;
                    }

                    HomeAdvertBean.DataBean bean = bannerListData.get(position);
                    // A LINK_SHOP_TYPE advert that has both shop type info and shop info inside it
                    // forwards all of the nested shop type's own link fields, link type included.
                    if (bean.getLinkType() != null && LINK_TYPE.LINK_SHOP_TYPE == bean.getLinkType()
                            && null != bean.getShopTypeInfo() && null != bean.getShopTypeInfo().getShopInfo()) {
                        onDoLinkListener.onDoLink(bean.getShopTypeInfo().getId(),
                                bean.getShopTypeInfo().getLinkType(),
                                bean.getShopTypeInfo().getLink(),
                                bean.getShopTypeInfo().getCode(),
                                bean.getShopTypeInfo().getName(),
                                bean.getShopTypeInfo().getDescs(),
                                bean.getShopTypeInfo().getImageUrl(),
                                bean.getShopTypeInfo().getShopInfo()
                        );
                    } else {
                        // Otherwise the advert's id, name and code are the defaults, and shop type
                        // info overrides them when present. Link type, link, descs, image and shop
                        // info always come from the advert itself.
                        Long shoptypeId = bean.getId();
                        String name = bean.getName();
                        String code = bean.getCode();
                        if (bean.getShopTypeInfo() != null) {
                            shoptypeId = bean.getShopTypeInfo().getId();
                            name = bean.getShopTypeInfo().getName();
                            code = bean.getShopTypeInfo().getCode();
                        }
                        // link type 8 keeps the advert's own id and name
                        if (bean.getLinkType() != null && bean.getLinkType().equals(LINK_TYPE.RICH_TEXT)) {
                            shoptypeId = bean.getId();
                            name = bean.getName();
                        }
                        // For example, a RICH_TEXT advert that has shop type info sends the shop
                        // type's code but the advert's own id and name.
                        onDoLinkListener.onDoLink(shoptypeId,
                                bean.getLinkType(),
                                bean.getLink(),
                                code,
                                name,
                                bean.getDescs(),
                                bean.getImageUrl(),
                                bean.getShopInfo()
                        );
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Rebuilds mViewType from scratch on each call, so section order is fixed by the checks
        // below. For example, a classify list and an action list with nothing else give 顶部定位,
        // 顶部商品分类 and 活动专区, for a count of 3.
        mViewType.clear();
        // The address row is always first and always present, so the count is at least 1.
        mViewType.add(HOME_VIEW_TYPE_DATA.顶部定位);

        if (null != topGoodsClassifyDataBean && topGoodsClassifyDataBean.size() > 0) {
            mViewType.add(HOME_VIEW_TYPE_DATA.顶部商品分类);
        }
        if (null != bannerListData && bannerListData.size() > 0) {
            mViewType.add(HOME_VIEW_TYPE_DATA.活动上的轮播图);
        }
        if (null != actionData && actionData.size() > 0) {
            mViewType.add(HOME_VIEW_TYPE_DATA.活动专区);
        }
        if (null != goodsFifterMap && goodsFifterMap.size() > 0) {
            mViewType.add(HOME_VIEW_TYPE_DATA.商品筛选);
        }

        // The count is exactly the number of sections; no separate rows are added for individual
        // goods.
        return 0 + mViewType.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Uses whatever mViewType holds from the last getItemCount call; positions past its end
        // get the 商品列表 ordinal.
        if (position < mViewType.size()) {
            return mViewType.get(position).ordinal();
        } else {
            return HOME_VIEW_TYPE_DATA.商品列表.ordinal();
        }
    }

    /**
     * Holds the address row's views. ButterKnife.bind fills the annotated fields from itemView in
     * the constructor.
     */
    class HomeAddressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_address)
        TextView tv_address;
        @BindView(R.id.ll_address)
        LinearLayout ll_address;
        @BindView(R.id.et_search_content)
        EditText et_search_content;
        @BindView(R.id.iv_car)
        ImageView iv_car;
        @BindView(R.id.iv_goods_class)
        CircleImageView iv_goods_class;

        public HomeAddressViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the inner horizontal list of the 顶部商品分类 row.
     */
    class HomeGoodsClassifyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_goods_classify)
        RecyclerView rv_goods_classify;

        public HomeGoodsClassifyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the tab strip and the pager of the 商品筛选 row; the two are linked on each bind.
     */
    class HomeGoodsFilterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tab_goods_filter)
        TabLayout tab_goods_filter;
        @BindView(R.id.mViewPager)
        CustomViewPager mViewPager;

        public HomeGoodsFilterViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the inner list of the 活动专区 row.
     */
    class HomeActionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_action)
        RecyclerView rv_action;

        public HomeActionViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the Banner of the 活动上的轮播图 row.
     */
    class HomeBannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mBanner)
        Banner mBanner;

        public HomeBannerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class HomeGoodsListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_goods_list)
        RecyclerView rv_goods_list;

        public HomeGoodsListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private onCallBackListener callBackListener;

    public void setCallBackListener(onCallBackListener listener) {
        callBackListener = listener;
    }

    /**
     * Receives every onDoLink call made from classify, activity and banner clicks. Of these, only
     * the banner path returns early when it is null.
     */
    private onDoLinkListener onDoLinkListener;

    public void setOnDoLinkListener(onDoLinkListener listener) {
        onDoLinkListener = listener;
    }
}
