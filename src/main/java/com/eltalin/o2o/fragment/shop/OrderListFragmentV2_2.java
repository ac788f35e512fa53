/*
 * Shows an order screen made of a title bar, a horizontal strip of shops loaded from the server,
 * and a three-page pager of order lists controlled by a radio-button tab bar. onCreateView
 * inflates the layout, registers with EventBus, binds the views in initView, builds the pager in
 * initTab and then starts the shop-strip request; this order matters because initTab and the
 * request callback both use views that initView binds. The chosen tab is kept in sync from three
 * places: radio check changes, direct taps on the buttons, and pager swipes. Each sets the page,
 * gives the chosen button the highlight drawable and bold text, and gives the other two a gray
 * background and normal text. onResume picks the empty-state text and icon by whether an access
 * token is stored.
 */
package com.eltalin.o2o.fragment.shop;

import android.annotation.TargetApi;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.order.OrderBuyShopListAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.ModHomeShopHuodongBean;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.FTViewPager;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.o2o.fragment.OrderListFragmentV2;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles taps itself through View.OnClickListener, so onClick below receives clicks from the
 * three tab buttons and the radio group.
 */
public class OrderListFragmentV2_2 extends BaseFragment implements View.OnClickListener{

    private TextView tv_main_right;
    private TextView mTvTitle;
    private TextView tv_view;
    private TextView tv_no_reason;
    private RadioButton rb_demand;
    private RadioButton rb_robbed_order;
    private RadioButton rb_refund_order;
    private RadioGroup rg_order;
    private RecyclerView rv_Special_shop;
    private RelativeLayout ll_empty;
    private ImageView iv_no_reason;
    private TextView tv_my_order;
    private LinearLayout ll_changmai;

    /**
     * One list instance is shared with the adapter: it is handed over at construction and again in
     * setData, and the success callback clears and refills it in place.
     */
    private List<ModHomeShopHuodongBean.DataBean> preferenceShopListBean = new ArrayList<>();
    private com.eltalin.baidushenghuo.adapter.order.OrderBuyShopListAdapter preferenceShopListAdapter;

    private float mVpdownY = 0;
    private FTViewPager vp_content1;
    /**
     * Pager pages, where index 0, 1 and 2 match rb_demand, rb_robbed_order and rb_refund_order.
     * initTab clears it first, so building the view again does not add the pages twice.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Root of the inflated layout, which initView searches for every child view, so it must be set
     * before initView runs.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the layout's root element are not resolved
        // against the container.
        view = inflater.inflate(  R.layout.fragment_order_v2_2,null );
        // The guard matters because onCreateView can run again for the same fragment instance, and
        // EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered( this )){
            EventBus.getDefault().register( this);
        }
        sharePreferenceUtils = new SharePreferenceUtils( getActivity() );
        initView();
        initTab();
        getPreferenceShopList();
        initListener();
        return view;
    }


    private void initListener(){

    }

    @Override
    public void onResume() {
        super.onResume();
        // A null or empty token counts as logged out, which selects the login prompt instead of
        // the no-orders message.
        String token = SharePreferenceMethodUtils.getAccessToken();
        if (TextUtils.isEmpty( token )){
            tv_no_reason.setText( getResources().getString( com.eltalin.common.R.string.No_logged_in ));
            iv_no_reason.setImageDrawable( getActivity().getResources().getDrawable( R.drawable.icon_denglu ) );
        }else {
            tv_no_reason.setText( getResources().getString( com.eltalin.common.R.string.No_order ));
            iv_no_reason.setImageDrawable( getActivity().getResources().getDrawable( R.drawable.icon_wudingd ) );
        }
    }

    private void initView(){
        ll_empty = (RelativeLayout) view.findViewById( R.id.ll_empty );
        tv_no_reason = (TextView) view.findViewById( R.id.tv_no_reason );
        iv_no_reason = (ImageView) view.findViewById( R.id.iv_no_reason );
        mTvTitle = (TextView) view.findViewById( R.id.tv_main_title );
        tv_main_right = (TextView) view.findViewById( R.id.tv_main_right );
        tv_view = (TextView) view.findViewById( R.id.tv_view );
        tv_my_order = (TextView) view.findViewById( R.id.tv_my_order );
        rg_order = (RadioGroup) view.findViewById( R.id.rg_order );
        vp_content1 = (FTViewPager) view.findViewById( R.id.vp_content1 );
        rb_demand  = (RadioButton) view.findViewById( R.id.rb_demand );
        rb_robbed_order  = (RadioButton) view.findViewById( R.id.rb_robbed_order );
        rb_refund_order  = (RadioButton) view.findViewById( R.id.rb_refund_order );
        rv_Special_shop = (RecyclerView) view.findViewById( R.id.rv_Special_shop );
        ll_changmai = (LinearLayout) view.findViewById( R.id.ll_changmai );

        rb_demand.setOnClickListener( this);
        rg_order.setOnClickListener( this);
        rb_robbed_order.setOnClickListener( this);
        rb_refund_order.setOnClickListener( this);

        mTvTitle.setText( com.eltalin.common.R.string.Tab_Order);
        // Only the exact string "1" shows tv_view. Any other value, null included, hides it, and
        // calling equals on the literal avoids a null dereference.
        if ("1".equals( SharePreferenceMethodUtils.getUserBannerShowType() )){
            tv_view.setVisibility( View.VISIBLE );

        }else {
            tv_view.setVisibility( View.GONE );
        }

        // Horizontal list of frequently bought shops
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager( getActivity() );
        // A horizontal layout turns the list into a single scrolling row of shops.
        linearLayoutManager2.setOrientation( LinearLayoutManager.HORIZONTAL );
        rv_Special_shop.setLayoutManager( linearLayoutManager2 );
        // Nested scrolling is turned off, so this row does not pass its scroll events to a
        // scrolling parent.
        rv_Special_shop.setNestedScrollingEnabled( false );
        preferenceShopListAdapter = new com.eltalin.baidushenghuo.adapter.order.OrderBuyShopListAdapter( getActivity(),preferenceShopListBean );
        rv_Special_shop.setAdapter( preferenceShopListAdapter );
        preferenceShopListAdapter.setOnItemClickListener( new com.eltalin.baidushenghuo.adapter.order.OrderBuyShopListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, ModHomeShopHuodongBean.DataBean data, int position) {
                // The shop id is turned into a string by concatenation before it is passed on, for
                // example id 12 becomes "12".
                ShopUtils.gotoShop( getActivity(),data.getId()+"",null );
            }
        } );

    }
    /**
     * Asynchronous: the method returns at once and the callback runs later. Status 1 with data
     * shows the strip and its header. Status 1 with no data hides them. Any other status hides
     * them and shows the server's error text. A network failure hides them without a message.
     */
    private void getPreferenceShopList(){
        ApiHomeActions.getSoldShopList( new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                LogUtils.eTag( "FIT订单信息",responseInfo.result );
                ModHomeShopHuodongBean bean = gson.fromJson( responseInfo.result,ModHomeShopHuodongBean.class );
                if (1 == bean.getStatus()){
                    // The list is cleared before adding, so a later response replaces the old
                    // shops instead of appending to them, and an empty response leaves the strip
                    // empty.
                    preferenceShopListBean.clear();
                    if (bean.getData() != null && bean.getData().size()>0){
                        ll_changmai.setVisibility( View.VISIBLE );
                        tv_my_order.setVisibility( View.VISIBLE );
                        preferenceShopListBean.addAll( bean.getData() );

                    }else {
                        ll_changmai.setVisibility( View.GONE );
                        tv_my_order.setVisibility( View.GONE );
                    }
                    // Runs on every status-1 response, so the adapter also learns when the list
                    // has become empty.
                    preferenceShopListAdapter.setData( preferenceShopListBean );
                }else {
                    ll_changmai.setVisibility( View.GONE );
                    tv_my_order.setVisibility( View.GONE );
                    ToastUtil.showToast( getActivity(),bean.getError() );
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ll_changmai.setVisibility( View.GONE );
                tv_my_order.setVisibility( View.GONE );
            }
        } );
    }

    private void initTab(){
        // The first tab is checked before the listener is attached, so this call does not run the
        // styling code below.
        rg_order.check( R.id.rb_demand );
        rg_order.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case maps a button to its page index and moves the highlight. For example,
                // rb_robbed_order selects page 1, gets the highlight drawable and bold text, and
                // the other two get gray and normal text.
                switch (checkedId){
                    case R.id.rb_demand:
                        vp_content1.setCurrentItem( 0);
                        rb_demand.setBackground( getResources().getDrawable( R.drawable.blue_bottom_white_bg_v2 ) );
                        rb_robbed_order.setBackground( getResources().getDrawable( com.eltalin.common.R.color.gray_f1 ) );
                        rb_refund_order.setBackground( getResources().getDrawable( com.eltalin.common.R.color.gray_f1 ) );

                        rb_demand.setTypeface( Typeface.defaultFromStyle(Typeface.BOLD) );
                        rb_refund_order.setTypeface( Typeface.defaultFromStyle(Typeface.NORMAL) );
                        rb_robbed_order.setTypeface( Typeface.defaultFromStyle(Typeface.NORMAL) );
                        break;
                    case R.id.rb_robbed_order:
                        vp_content1.setCurrentItem( 1);
                        rb_demand.setBackground( getResources().getDrawable( com.eltalin.common.R.color.gray_f1 ) );
                        rb_refund_order.setBackground( getResources().getDrawable( com.eltalin.common.R.color.gray_f1 ) );
                        rb_robbed_order.setBackground( getResources().getDrawable( R.drawable.blue_bottom_white_bg_v2 ) );

                        rb_demand.setTypeface( Typeface.defaultFromStyle(Typeface.NORMAL) );
                        rb_robbed_order.setTypeface( Typeface.defaultFromStyle(Typeface.BOLD) );
                        rb_refund_order.setTypeface( Typeface.defaultFromStyle(Typeface.NORMAL) );
                        break;
                    case R.id.rb_refund_order:
                        vp_content1.setCurrentItem( 2);
                        rb_refund_order.setBackground( getResources().getDrawable( R.drawable.blue_bottom_white_bg_v2 ) );
                        rb_robbed_order.setBackground( getResources().getDrawable( com.eltalin.common.R.color.gray_f1 ) );
                        rb_demand.setBackground( getResources().getDrawable( com.eltalin.common.R.color.gray_f1 ) );

                        rb_demand.setTypeface( Typeface.defaultFromStyle(Typeface.NORMAL) );
                        rb_refund_order.setTypeface( Typeface.defaultFromStyle(Typeface.BOLD) );
                        rb_robbed_order.setTypeface( Typeface.defaultFromStyle(Typeface.NORMAL) );
                        break;
                }
            }
        } );

        // Pages are added in tab order: page 0 gets orderType 0, page 1 gets orderType 1, and page
        // 2 gets orderType 4. So tapping rb_refund_order shows the list built with orderType 4.
        fragments.clear();
        OrderListFragmentV2 succeedOrder = new OrderListFragmentV2();
        // Each page gets its own Bundle, so no two fragments share one arguments object.
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", 0);
        succeedOrder.setArguments(bundle);
        fragments.add(succeedOrder);

        OrderListFragmentV2 pendingOrder = new OrderListFragmentV2();
        bundle = new Bundle();
        bundle.putInt("orderType", 1);
        pendingOrder.setArguments(bundle);
        fragments.add(pendingOrder);

        OrderListFragmentV2 refundOrder = new OrderListFragmentV2();
        bundle = new Bundle();
        bundle.putInt("orderType", 4);
        refundOrder.setArguments(bundle);
        fragments.add(refundOrder);

        // The child fragment manager is used because the pages live inside this fragment, not
        // directly in the activity.
        vp_content1.setAdapter(new MainFragmentAdapter(getChildFragmentManager(), fragments));
        // This listener moves the tab highlight when the user swipes between pages.
        vp_content1.setOnPageChangeListener(new TabOnPageChangeListener());
        vp_content1.setCurrentItem(0);
        // A limit of 2 with three pages keeps every page alive once it is created, so switching
        // tabs does not rebuild the order lists.
        vp_content1.setOffscreenPageLimit(2);
    }



    /**
     * Repeats the check-change handling so that tapping a button that is already checked still
     * resets the page and the styling. Re-checking a checked button produces no check-change
     * event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rb_demand:
                vp_content1.setCurrentItem( 0);
                rb_demand.setBackground( getResources().getDrawable( R.drawable.blue_bottom_white_bg_v2 ) );
                rb_robbed_order.setBackground( getResources().getDrawable( com.eltalin.common.R.color.gray_f1 ) );
                rb_refund_order.setBackground( getResources().getDrawable( com.eltalin.common.R.color.gray_f1 ) );

                rb_demand.setTypeface( Typeface.defaultFromStyle(Typeface.BOLD) );
                rb_refund_order.setTypeface( Typeface.defaultFromStyle(Typeface.NORMAL) );
                rb_robbed_order.setTypeface( Typeface.defaultFromStyle(Typeface.NORMAL) );
                break;
            case R.id.rb_robbed_order:
                vp_content1.setCurrentItem( 1);
                rb_demand.setBackground( getResources().getDrawable( com.eltalin.common.R.color.gray_f1 ) );
                rb_refund_order.setBackground( getResources().getDrawable( com.eltalin.common.R.color.gray_f1 ) );
                rb_robbed_order.setBackground( getResources().getDrawable( R.drawable.blue_bottom_white_bg_v2 ) );

                rb_demand.setTypeface( Typeface.defaultFromStyle(Typeface.NORMAL) );
                rb_robbed_order.setTypeface( Typeface.defaultFromStyle(Typeface.BOLD) );
                rb_refund_order.setTypeface( Typeface.defaultFromStyle(Typeface.NORMAL) );
                break;
            case R.id.rb_refund_order:
                vp_content1.setCurrentItem( 2);
                rb_refund_order.setBackground( getResources().getDrawable( R.drawable.blue_bottom_white_bg_v2 ) );
                rb_robbed_order.setBackground( getResources().getDrawable( com.eltalin.common.R.color.gray_f1 ) );
                rb_demand.setBackground( getResources().getDrawable( com.eltalin.common.R.color.gray_f1 ) );
                rb_demand.setTypeface( Typeface.defaultFromStyle(Typeface.NORMAL) );
                rb_refund_order.setTypeface( Typeface.defaultFromStyle(Typeface.BOLD) );
                rb_robbed_order.setTypeface( Typeface.defaultFromStyle(Typeface.NORMAL) );
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView. Because that registration is guarded, one
        // unregister here balances it even if the view was created more than once.
        EventBus.getDefault().unregister( this);
    }

    /**
     * By EventBus naming convention, this method receives posted CommonEvent objects on the main
     * thread.
     */
    public void onEventMainThread(CommonEvent event) {
        event.getKey();

    }

    /**
     * Maps the pager position back to a tab, so a swipe checks and styles the matching button.
     */
    private class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }
        @Override
        public void onPageSelected(int position) {
            switch ( position){
                case 0:
                    // If the button was not already checked, setChecked also fires the group's
                    // check-change listener, which applies the same page and styling again.
                    // Setting the current page again here leaves the pager where it is.
                    rb_demand.setChecked( true);
                    vp_content1.setCurrentItem( 0);
                    rb_demand.setBackground( getResources().getDrawable( R.drawable.blue_bottom_white_bg_v2 ) );
                    rb_robbed_order.setBackground( getResources().getDrawable( com.eltalin.common.R.color.gray_f1 ) );
                    rb_refund_order.setBackground( getResources().getDrawable( com.eltalin.common.R.color.gray_f1 ) );

                    rb_demand.setTypeface( Typeface.defaultFromStyle(Typeface.BOLD) );
                    rb_refund_order.setTypeface( Typeface.defaultFromStyle(Typeface.NORMAL) );
                    rb_robbed_order.setTypeface( Typeface.defaultFromStyle(Typeface.NORMAL) );
                    break;
                case 1:
                    rb_robbed_order.setChecked( true);
                    vp_content1.setCurrentItem( 1);
                    rb_demand.setBackground( getResources().getDrawable( com.eltalin.common.R.color.gray_f1 ) );
                    rb_refund_order.setBackground( getResources().getDrawable( com.eltalin.common.R.color.gray_f1 ) );
                    rb_robbed_order.setBackground( getResources().getDrawable( R.drawable.blue_bottom_white_bg_v2 ) );

                    rb_demand.setTypeface( Typeface.defaultFromStyle(Typeface.NORMAL) );
                    rb_robbed_order.setTypeface( Typeface.defaultFromStyle(Typeface.BOLD) );
                    rb_refund_order.setTypeface( Typeface.defaultFromStyle(Typeface.NORMAL) );
                    break;
                case 2:
                    rb_refund_order.setChecked( true);
                    vp_content1.setCurrentItem( 2);
                    rb_refund_order.setBackground( getResources().getDrawable( R.drawable.blue_bottom_white_bg_v2 ) );
                    rb_robbed_order.setBackground( getResources().getDrawable( com.eltalin.common.R.color.gray_f1 ) );
                    rb_demand.setBackground( getResources().getDrawable( com.eltalin.common.R.color.gray_f1 ) );
                    rb_demand.setTypeface( Typeface.defaultFromStyle(Typeface.NORMAL) );
                    rb_refund_order.setTypeface( Typeface.defaultFromStyle(Typeface.BOLD) );
                    rb_robbed_order.setTypeface( Typeface.defaultFromStyle(Typeface.NORMAL) );
                    break;
            }
        }
        /**
         * These scroll callbacks have empty bodies; the interface requires them, and only
         * onPageSelected carries logic.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

}
