/*
 * Builds the home screen that lists shops, categories, adverts and offers. It inflates one of two
 * layouts chosen by a stored banner style, binds views and adapters, then fills each section from
 * server endpoints keyed on the current city and on the latitude and longitude kept in shared
 * preferences. initData seeds city and address, requests shop categories and starts a one-shot
 * AMap location request; that callback starts the settings and red packet chain and the platform
 * activity load, whose end loads the recommended shop list and then each shop's distance and
 * delivery fee. Fields such as city, page, orderType, filterType and dataBeanList are shared by
 * these network callbacks, by click handlers and by EventBus events, which reset page and re-run
 * parts of the chain. Two Handlers drive a 5-second advert carousel and a 30-second poll of the
 * in-progress order, and onDestroy stops both along with the location client.
 */
package com.eltalin.baidushenghuo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.TouchDelegate.Tools;
import com.common.navigationTabStrip.NavigationTabStrip;
import com.common.sys.SysMetaDataUtils;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ObjectUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.CityListActivity;
import com.eltalin.baidushenghuo.activity.HomeSearchActivity;
import com.eltalin.baidushenghuo.activity.LoginActivity;
import com.eltalin.baidushenghuo.activity.home.SelectAddressActivity;
import com.eltalin.baidushenghuo.activity.ShopActivity;
import com.eltalin.baidushenghuo.activity.ShopHomeActivity;
import com.eltalin.baidushenghuo.activity.ShopListActivity;
import com.eltalin.baidushenghuo.activity.mine.FeedBackActivity;
import com.eltalin.baidushenghuo.activity.order.OrderListOrderDetailActivity;
import com.eltalin.baidushenghuo.adapter.HomeGridViewV1Adapter;
import com.eltalin.baidushenghuo.adapter.HomeGridViewV1OneAdapter;
import com.eltalin.baidushenghuo.adapter.HomeHuoDongRecylerViewAdapter;
import com.eltalin.baidushenghuo.adapter.IntroductionVPAdapter;
import com.eltalin.baidushenghuo.adapter.ModHomeShopListAdapter;
import com.eltalin.baidushenghuo.adapter.home.HongBaoListAdapter;
import com.eltalin.baidushenghuo.adapter.home.ModActivityMultiAdapter;
import com.eltalin.baidushenghuo.adapter.home.PreferenceGoodsListAdapter;
import com.eltalin.baidushenghuo.adapter.home.PreferenceShopListAdapter;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.FiltrateBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.HomeAdvertBean;
import com.eltalin.baidushenghuo.bean.HomeNewRedpacketBean;
import com.eltalin.baidushenghuo.bean.HomeRecommendShopBean;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.bean.HuoDongImageListBean;
import com.eltalin.baidushenghuo.bean.ModHomeShopHuodongBean;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.baidushenghuo.bean.PlatformListBean;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.bean.home.ActivityBean;
import com.eltalin.baidushenghuo.bean.home.NewUserRedPacket;
import com.eltalin.baidushenghuo.bean.home.PreferenceGoodsListBean;
import com.eltalin.baidushenghuo.data.PaoTuiVersion;
import com.eltalin.baidushenghuo.manager.HuodongLayoutManager;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.SysUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.eltalin.baidushenghuo.views.FlowPopWindow;
import com.eltalin.baidushenghuo.views.GridViewPager.GridItemClickListener;
import com.eltalin.baidushenghuo.views.GridViewPager.GridViewPager;
import com.eltalin.baidushenghuo.views.MySwipeRefreshLayout;
import com.eltalin.baidushenghuo.views.SmartScrollView;
import com.eltalin.baidushenghuo.webView.WebViewActivity;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.CircleIndicator;
import com.eltalin.common.widget.MyGridView;
import com.eltalin.o2o.bean.RedPacketBeanV2;
import com.eltalin.o2o.bean.ShopInfoBean;
import com.eltalin.o2o.data.LINK_TYPE;
import com.eltalin.o2o.data.SHOP_TYPE_CODE;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements click, swipe-refresh, tab strip, page change and scroll listeners itself; the tab
 * strip and page change callbacks are empty, while scroll events drive the header colour.
 * Protected members and the empty setSingleGood let a subclass reuse the loading chain and add its
 * own behaviour.
 */
public class ModHomeBaseFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
		NavigationTabStrip.OnTabStripSelectedIndexListener, ViewPager.OnPageChangeListener, SmartScrollView.ScrollViewListener {
	protected View view;

	protected LinearLayout ll_affiche;
	protected TextView tv_off;

	/**
	 * Header bar whose background onScrollChanged switches between transparent and the primary
	 * colour when the transparent banner layout is in use.
	 */
	private LinearLayout ll_top;

	protected TextView tv_location;
	protected TextView shoppingNum;
	protected ImageView iv_shop_car;
	/**
	 * 减、赠
	 */
	protected TextView tv_jian;
	protected TextView tv_zeng;
	protected ImageView iv_jian;
	protected ImageView iv_zeng;

	protected TextView tv_view;
	private ImageView image_tuijian1;
	private ImageView image_tuijian2;
	private ImageView image_tuijian3;
	private LinearLayout ll_tuijian;
	private LinearLayout ll_special;
	private LinearLayout ll_special_shop;

	protected MySwipeRefreshLayout mSwipeLayout;
	private Context mContext;
	protected GridViewPager mGridViewPager;
	// 列数
	protected int shopTypeGridColumnCount = 5;
	// 定义handler
	private Handler handler = new Handler();
	/**
	 * Created in setLocation, and again in juli when no coordinates are stored; juli destroys the
	 * old client before replacing it, and onDestroy stops and destroys the current one.
	 */
	protected AMapLocationClient mLocationClient;
	protected String provent = "";
	/**
	 * City name without a trailing 市, sent to most endpoints; getAdvert and both preference list
	 * loaders return without a request while it is empty.
	 */
	protected String city = "";
	protected String county = "";
	protected int isWork = 1;
	protected List<HomeAdvertBean.DataBean> topAdvertList = new ArrayList<>();
	protected List<HomeAdvertBean.DataBean> centerAdvertList = new ArrayList<>();
	/**
	 * One-based page of the recommended shop list. Refresh, sorting, filtering and location events
	 * reset it to 1, loadMore increments it, and a failed getRecommend steps it back.
	 */
	protected int page = 1;
	/**
	 * Fixed page size sent as text with every recommended shop request.
	 */
	protected String size = "20";
	protected String yunfei = "0.0";// 默认送达价格
	protected List<HomeRecommendShopBean.DataBean> recommendShopList = new ArrayList<>();
	protected String schoolId = "0";
	protected LinearLayout ll_nearby_shop;
	// 公告
	protected TextView marqueeTv;
	/**
	 * Pixel height of the top advert area, measured in onCreateView on a layout pass;
	 * onScrollChanged treats scroll offsets up to this height as still over the banner. It stays 0
	 * until that measurement.
	 */
	private int height = 0;
	/**
	 * Every platform activity returned by getPingTaiHuoDong, running or not; getRecommend copies
	 * each into the game list of every shop on the page it loads.
	 */
	private List<PlatformListBean.DataBean> pintaiHDList = new ArrayList<>();
	/**
	 * Backing list of the recommended shop ListView adapter. Page 1 replaces its contents and
	 * later pages append; juli writes length and distancePrice back into these items.
	 */
	protected List<ModHomeShopHuodongBean.DataBean> dataBeanList = new ArrayList<>();
	/**
	 * "1" selects the transparent-header layout, makes the status bar transparent and enables the
	 * scroll-driven header colour; any other value uses the plain banner layout.
	 */
	private String bannerShowType;
	/**
	 * Flattened rules of the platform activities running right now, rebuilt by getPingTaiHuoDong
	 * and saved through SysDBUtils.
	 */
	private List<GameRuleBean> gameRuleBeanList = new ArrayList<>();

	/**
	 * Shared by every popup this fragment opens; each show replaces the reference, and
	 * showClassPopupWindow refuses to open while the one it points to is still showing.
	 */
	private PopupWindow sortPopupWindow;
	/**
	 * Inflated content of the most recent popup; the init helpers look up their child views in it,
	 * so it must be assigned before they run.
	 */
	private View contentView;
	private LinearLayout ll_image;

	protected LinearLayout ll_edit;

	ViewPager viewPager;
	// 特惠推荐
	private RecyclerView rv_Special;
	// 特惠店铺
	private RecyclerView rv_Special_shop;
	/**
	 * Share red packet from the last setFXRED response; initClassPopView_FX shows its share price
	 * and the click handlers check it for null before acting.
	 */
	private RedPacketBeanV2.InfoBean redPacketBean = new RedPacketBeanV2.InfoBean();
	private TextView tv_price;
	private Button bt_button;
	private ImageView iv_main_right;
	// 普通分类
	protected MyGridView gv_normal_shop_type;
	// 推荐分类
	protected MyGridView gv_recommend_shop_type;

	protected NavigationTabStrip mNtsLable;
	protected TextView tv_comprehensive;
	protected TextView tv_xiaoliang;
	protected TextView tv_peisong;
	protected TextView tv_shaixuan;

	protected LinearLayout ll_loading;

	protected RecyclerView rl_huodong;
	private RecyclerView rl_huoDong_v2;

	protected LinearLayout ll_home_type1;

	protected RelativeLayout rl_home_top_advert;
	// 轮播图片布局——Top
	private ViewPager vp_advert_top;
	private CircleIndicator ci_advert_top;
	private IntroductionVPAdapter topAdvertAdapter;

	protected RelativeLayout rl_home_center_advert;
	// 轮播图片布局——Center
	private ViewPager vp_advert_center;
	private CircleIndicator ci_advert_center;
	private IntroductionVPAdapter centerAdvertAdpter;

	private EditText et_search_content;

	protected SmartScrollView smart_scrollView;
	private PullToRefreshListView pull_listview;
	/**
	 * Static, so one reference is shared by all instances of this class and the last initView to
	 * run decides which ListView it holds.
	 */
	public static ListView lv_recommend_shop;

	private CircleImageView iv_order_head;
	private LinearLayout ll_order_status;

	private TextView tv_order_status_name;
	private TextView tv_order_time;

	private LinearLayout ll_order_status2;
	private CircleImageView iv_order_head2;
	private LinearLayout ll_collapse;

	protected LinearLayout ll_not_data;

	protected SharePreferenceUtils sharePreferenceUtils;
	protected String address;

	/**
	 * Layout switch read from preferences in initData: "0" enables the recommended category tile
	 * and grid logic in getHomeShopTypes, "1" shows and fills the activity category list.
	 */
	private String hasStyle;
	protected HomeHuoDongRecylerViewAdapter huoDongRecylerViewAdapter;
	private PreferenceGoodsListAdapter preferenceGoodsListAdapter;
	private PreferenceShopListAdapter preferenceShopListAdapter;
	/**
	 * Footer shown under the shop list when a page comes back empty; getRecommend removes it
	 * before any add, so the list carries at most one copy.
	 */
	protected View mFooterView;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Stored first because the popups, adapters and text colour calls below read it.
		mContext = getActivity();
		sharePreferenceUtils = new SharePreferenceUtils(getActivity());
		bannerShowType = SharePreferenceMethodUtils.getUserBannerShowType();
		// The banner style decides both the layout and, for "1", a transparent status bar set
		// before inflation; the other layout leaves the window as it is.
		if ("1".equals(bannerShowType)) {
			setImgTransparent((Activity) getActivity(), 1);
			view = inflater.inflate(R.layout.fragment_new_home_mod, container, false);
		} else {
			view = inflater.inflate(R.layout.fragment_home_mod_banner, container, false);
		}
		// 注册EventBus
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Keeps the keyboard hidden when the screen opens; the search field is also made
		// unfocusable in initView, so it only acts as a button.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// initView must run before initData, which registers listeners on the views and starts
		// requests whose callbacks update them.
		initView();
		initData();
		// The scroll listener is attached only after a layout pass has given the top advert area a
		// real height, so onScrollChanged compares scroll offsets against a measured value instead
		// of 0.
		rl_home_top_advert.getViewTreeObserver()
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						ll_top.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						height = rl_home_top_advert.getHeight();
						smart_scrollView.setScrollViewListener(ModHomeBaseFragment.this);
					}
				});
		return view;
	}
	/***
	 * 初始化控件
	 */
	private void initView() {
		// Inflated without a parent so getRecommend can add and remove it as a ListView footer.
		mFooterView = View.inflate(getActivity(), R.layout.view_bottm, null);
		tv_location=(TextView)view.findViewById(R.id.txt_location);
		ll_nearby_shop=(LinearLayout)view.findViewById(R.id.ll_nearby_shop);
		tv_jian=(TextView)view.findViewById(R.id.tv_jian);
		tv_zeng=(TextView)view.findViewById(R.id.tv_zeng);
		tv_off=(TextView)view.findViewById(R.id.tv_off);
		ll_top=(LinearLayout)view.findViewById(R.id.ll_top);
		viewPager=(ViewPager)view.findViewById(R.id.viewPager);
		mNtsLable=(NavigationTabStrip)view.findViewById(R.id.nts_com_lable);
		marqueeTv=(TextView)view.findViewById(R.id.marqueeTv);
		shoppingNum=(TextView)view.findViewById(R.id.shoppingNum);
		tv_view=(TextView)view.findViewById(R.id.tv_view);
		image_tuijian1=(ImageView)view.findViewById(R.id.image_tuijian1);
		image_tuijian2=(ImageView)view.findViewById(R.id.image_tuijian2);
		image_tuijian3=(ImageView)view.findViewById(R.id.image_tuijian3);
		ll_tuijian=(LinearLayout)view.findViewById(R.id.ll_tuijian);
		ll_special=(LinearLayout)view.findViewById(R.id.ll_special);
		ll_special_shop=(LinearLayout)view.findViewById(R.id.ll_special_shop);
		et_search_content=(EditText)view.findViewById(R.id.et_search_content);
		iv_main_right=(ImageView)view.findViewById(R.id.iv_main_right);
		iv_shop_car=(ImageView)view.findViewById(R.id.iv_shop_car);
		iv_jian=(ImageView)view.findViewById(R.id.iv_jian);
		iv_zeng=(ImageView)view.findViewById(R.id.iv_zeng);
		vp_advert_top=(ViewPager)view.findViewById(R.id.viewpager);
		ci_advert_top=(CircleIndicator)view.findViewById(R.id.indicator_introduction);
		vp_advert_center=(ViewPager)view.findViewById(R.id.viewpager_center);
		ci_advert_center=(CircleIndicator)view.findViewById(R.id.indicator_introduction_center);
		lv_recommend_shop=(ListView)view.findViewById(R.id.listview);
		pull_listview=(PullToRefreshListView)view.findViewById(R.id.pull_listview);
		rl_home_top_advert=(RelativeLayout)view.findViewById(R.id.rl_home_top_advert);
		rl_home_center_advert=(RelativeLayout)view.findViewById(R.id.rl_home_center_advert);
		ll_home_type1=(LinearLayout)view.findViewById(R.id.ll_home_type1);
		ll_not_data=(LinearLayout)view.findViewById(R.id.ll_not_data);
		ll_edit=(LinearLayout)view.findViewById(R.id.ll_edit);
		ll_loading=(LinearLayout)view.findViewById(R.id.ll_loading);
		ll_affiche=(LinearLayout)view.findViewById(R.id.ll_affiche);
		smart_scrollView=(SmartScrollView)view.findViewById(R.id.smart_scrollView);
		gv_normal_shop_type=(MyGridView)view.findViewById(R.id.gridview);
		gv_recommend_shop_type=(MyGridView)view.findViewById(R.id.gridview1);
		mGridViewPager=(GridViewPager)view.findViewById(R.id.mGridViewPager);
		rl_huodong=(RecyclerView)view.findViewById(R.id.rl_huodong);
		rl_huoDong_v2=(RecyclerView)view.findViewById(R.id.rl_huoDong_v2);
		rv_Special=(RecyclerView)view.findViewById(R.id.rv_Special);
		rv_Special_shop=(RecyclerView)view.findViewById(R.id.rv_Special_shop);
		tv_comprehensive=(TextView)view.findViewById(R.id.tv_comprehensive);
		tv_xiaoliang=(TextView)view.findViewById(R.id.tv_xiaoliang);
		tv_peisong=(TextView)view.findViewById(R.id.tv_peisong);
		tv_shaixuan=(TextView)view.findViewById(R.id.tv_shaixuan);
		tv_order_status_name=(TextView)view.findViewById(R.id.tv_order_status_name);
		tv_order_time=(TextView)view.findViewById(R.id.tv_order_time);
		iv_order_head=(CircleImageView)view.findViewById(R.id.iv_order_head);
		iv_order_head2=(CircleImageView)view.findViewById(R.id.iv_order_head2);
		ll_order_status=(LinearLayout)view.findViewById(R.id.ll_order_status);
		ll_order_status2=(LinearLayout)view.findViewById(R.id.ll_order_status2);
		ll_collapse=(LinearLayout)view.findViewById(R.id.ll_collapse);

		iv_main_right.setVisibility(View.VISIBLE);
		tv_location.setOnClickListener(this);
		iv_main_right.setOnClickListener(this);
		ll_edit.setOnClickListener(this);
		et_search_content.setOnClickListener(this);
		iv_shop_car.setOnClickListener(this);

		tv_off.setOnClickListener(this);
		image_tuijian1.setOnClickListener(this);
		image_tuijian2.setOnClickListener(this);
		image_tuijian3.setOnClickListener(this);
		tv_comprehensive.setOnClickListener(this);
		tv_xiaoliang.setOnClickListener(this);
		tv_peisong.setOnClickListener(this);
		tv_shaixuan.setOnClickListener(this);
		ll_order_status.setOnClickListener(this);
		ll_order_status.setOnClickListener(this);
		ll_collapse.setOnClickListener(this);


		mSwipeLayout = (MySwipeRefreshLayout) view.findViewById(R.id.sr_manage);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
				R.color.holo_orange_light, R.color.holo_red_light);
		// setOnclick gives iv_shop_car a new empty listener, replacing the fragment listener set
		// above, and hooks bottom-of-scroll paging on the scroll view.
		setOnclick();
		// With focus disabled, a tap on the search field reaches onClick, which opens the search
		// screen instead of a keyboard.
		et_search_content.setCursorVisible(false);
		et_search_content.setFocusable(false);
		et_search_content.setFocusableInTouchMode(false);
	}

	/**
	 * 请求系统设置，判断是否新用户领取红包，并获取平台活动
	 */
	protected void setMovable() {
		// Re-arms the one-time recheck so that, within this round, setFXRED can request the red
		// envelope list once more.
		redEnvelopesRechecked = false;
		// Settings decide the red packet path: hasOrder 0 leads to the new-user packet, any other
		// value to the red envelope list, which in turn may end in the share packet check.
		ApiHomeActions.getSettings(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				SettingsBean bean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
				if (1 == bean.getStatus()) {
					// These values are persisted for other screens; only hasOrder is used here.
					sharePreferenceUtils.putString("urgentDeliveryPrice", bean.getInfo().getUrgentDeliveryPrice() + "");
					sharePreferenceUtils.putInt("deliveryRange", bean.getInfo().getDeliveryRange());
					sharePreferenceUtils.putString("HASOEDER", bean.getInfo().getHasOrder() + "");
					// 判断hasOrder,如果有订单则是老用户，如果没有则是新用户
					if (bean.getInfo().getHasOrder() == 0) {
						getNewUserHongBao();
					}else{
						getRedEnvelopesList();
					}
				} else {
					ToastUtil.showToast(getActivity(), bean.getError());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtils.showShort(R.string.Network_connection_error);
			}
		});
		// Runs in parallel with the settings request rather than after it; its completion, success
		// or failure, is what loads the recommended shop list.
		getPingTaiHuoDong();
	}

	/**
	 * 平台活动
	 *
	 */
	private void getPingTaiHuoDong() {
		// Cleared before the request, so the rule list is empty while the call is in flight even
		// if it later fails.
		gameRuleBeanList.clear();
		String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
		String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
		ApiMineActions.getPlatForm(city, userSelectedLat, userSelectedLng, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DebugUtils.print("平台活动" + responseInfo.result.toString());
				PlatformListBean bean = new Gson().fromJson(responseInfo.result, PlatformListBean.class);
				if (1 == bean.getStatus()) {
					// Replaced with the full response before filtering, so shops later receive all
					// activities, not only running ones.
					pintaiHDList.clear();
					pintaiHDList.addAll(bean.getData());
					// Each non-null activity whose start and end times enclose the current time
					// contributes one GameRuleBean per non-null rule. For example a running
					// activity with rules [a, null, b] adds two beans, while an activity that has
					// already ended adds none.
					for (int i = 0; i < bean.getData().size(); i++) {
						if (bean.getData().get(i) != null) {
							// Current time in milliseconds, compared inclusively against
							// getStartTime and getEndTime.
							Long aLong = Long.valueOf(System.currentTimeMillis());
							if (bean.getData().get(i).getStartTime() <= aLong
									&& bean.getData().get(i).getEndTime() >= aLong) {
								for (int j = 0; bean.getData().get(i).getRuleList() != null && j < bean.getData().get(i).getRuleList().size(); j++) {
									if (bean.getData().get(i).getRuleList().get(j) != null) {
										// Activity-level fields are copied first, then rule
										// fields; the rule's goods fields follow only when its
										// goods info and that goods name are both non-null.
										GameRuleBean ruleBean = new GameRuleBean();
										ruleBean.sethId(bean.getData().get(i).getId());
										ruleBean.setBossType(bean.getData().get(i).getBossType());
										ruleBean.setGameType(bean.getData().get(i).getGameType());
										ruleBean.setStartTime(bean.getData().get(i).getStartTime());
										ruleBean.setEndTime(bean.getData().get(i).getEndTime());
										ruleBean.setCanEnjoyTimes(bean.getData().get(i).getCanEnjoyTimes());
										ruleBean.setHname(bean.getData().get(i).getName());
										ruleBean.setHdescs(bean.getData().get(i).getDescs());
										ruleBean.setHnote(bean.getData().get(i).getNote());
										ruleBean.setShopId(bean.getData().get(i).getShopId());
										if (bean.getData().get(i).getRuleList() != null && bean.getData().get(i)
												.getRuleList().get(j) != null) {
											ruleBean.setgId(bean.getData().get(i).getRuleList().get(j).getId());
											ruleBean.setGname(bean.getData().get(i).getRuleList().get(j).getName());
											ruleBean.setRang(bean.getData().get(i).getRuleList().get(j).getRang());
											ruleBean.setAward(bean.getData().get(i).getRuleList().get(j).getAward());
											ruleBean.setGoodsId(bean.getData().get(i).getRuleList().get(j).getGoodsId());
											if (bean.getData().get(i).getRuleList().get(j).getGoodsInfo() != null
													&& bean.getData().get(i).getRuleList().get(j).getGoodsInfo()
													.getName() != null) {
												ruleBean.setsId(bean.getData().get(i).getRuleList().get(j)
														.getGoodsInfo().getId());
												ruleBean.setSname(bean.getData().get(i).getRuleList().get(j)
														.getGoodsInfo().getName());
												ruleBean.setSdescs(bean.getData().get(i).getRuleList().get(j)
														.getGoodsInfo().getDescs());
												ruleBean.setPrice(bean.getData().get(i).getRuleList().get(j)
														.getGoodsInfo().getPrice());
												ruleBean.setOriginalPrice(bean.getData().get(i).getRuleList().get(j)
														.getGoodsInfo().getOriginalPrice());
												ruleBean.setImageUrl(bean.getData().get(i).getRuleList().get(j)
														.getGoodsInfo().getImageUrl());
											}
										}
										gameRuleBeanList.add(ruleBean);
									}
								}
							}
						}
					}
					// The stored table is cleared in both branches, so when nothing is running no
					// earlier rules remain stored.
					if (gameRuleBeanList.size() > 0) {
						SysDBUtils.getInstance().cleartPlatFormBeanList();
						SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);

					} else {
						SysDBUtils.getInstance().cleartPlatFormBeanList();
					}
				} else {
					ToastUtil.showToast(getActivity(), bean.getError());
				}
				// Loading the shop list here means getRecommend sees the refreshed pintaiHDList
				// when it merges activities into shops.
				getRecommend();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure the shop list still loads, merging whatever pintaiHDList held from an
				// earlier success.
				getRecommend();
				ToastUtil.showToast(getActivity(), getResources().getString(R.string.Positioning_failed));
			}
		});
	}

	/**
	 * Binds every list adapter to its backing list once; later loaders clear and refill those same
	 * list objects and notify, so initData calls this before any request can answer.
	 */
	protected void setAdapter() {
		adapter = new ModHomeShopListAdapter(getActivity(), getActivity(), dataBeanList);
		lv_recommend_shop.setAdapter(adapter);

		lv_recommend_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), ShopActivity.class);
				// Passes the delivery fee juli last stored on the item, so the value depends on
				// whether juli has run for the page this shop came from.
				intent.putExtra("shopId", dataBeanList.get(position).getId());
				intent.putExtra("distancePrice", dataBeanList.get(position).getDistancePrice());
				startActivity(intent);
			}
		});

		// 特惠推荐
		LinearLayoutManager recycleViewManager = new LinearLayoutManager(getActivity());
		recycleViewManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rv_Special.setLayoutManager(recycleViewManager);
		rv_Special.setNestedScrollingEnabled(false);
		// The adapter receives the preferenceGoodsListBean list object that getPreferenceGoodsList
		// later clears, refills and hands back through setData.
		preferenceGoodsListAdapter = new PreferenceGoodsListAdapter(getActivity(), preferenceGoodsListBean);
		rv_Special.setAdapter(preferenceGoodsListAdapter);
		preferenceGoodsListAdapter
				.setOnItemClickListener(new PreferenceGoodsListAdapter.OnRecyclerViewItemClickListener() {
					@Override
					public void onItemClick(View view, PreferenceGoodsListBean.DataBean dataBean, int position) {
						Intent intent = new Intent(getActivity(), ShopActivity.class);
						intent.putExtra("shopId", dataBean.getShopId());
						intent.putExtra("isPeiSong", dataBean.getShopInfo().getIsPeiSong());
						intent.putExtra("isDaoDian", dataBean.getShopInfo().getIsDaoDian());
						intent.putExtra("shopName", dataBean.getShopInfo().getShopName());
						intent.putExtra("affiche", dataBean.getShopInfo().getAffiche());
						intent.putExtra("descs", dataBean.getShopInfo().getDescs());
						intent.putExtra("imageUrl", dataBean.getShopInfo().getImageUrl());
						intent.putExtra("isLike", dataBean.getShopInfo().getIsLike());
						intent.putExtra("type", 6);
						intent.putExtra("isWork", dataBean.getShopInfo().getIsWork());
						startActivity(intent);
					}
				});
		// 特惠店铺
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		// Horizontal manager for the special shop list; it is attached further down, after the
		// activity category list is set up.
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		// 活动分类的布局管理器
		HuodongLayoutManager mStaggeredGridLayoutManager = new HuodongLayoutManager(getActivity());
		// 活动分类适配器
		activityMultiAdapter = new ModActivityMultiAdapter(getActivity(), dataBeans);
		rl_huodong.setLayoutManager(mStaggeredGridLayoutManager);
		rl_huodong.setNestedScrollingEnabled(false);
		rl_huodong.setAdapter(activityMultiAdapter);
		activityMultiAdapter.setOnItemClickListener(new ModActivityMultiAdapter.OnActivityItemClickListener() {

			@Override
			public void onItemClick(View view, List<ActivityBean.DataBean> bean, int fatherPosition,
									int childPosition) {
				// The adapter reports the tapped row and the cell within it; the cell's category
				// entry goes through the same doLink as the other category grids, carrying its own
				// shop info.
				ActivityBean.DataBean.ShopTypeListBean shopTypeListBean = bean.get(fatherPosition).getShopTypeList()
						.get(childPosition);
				doLink(shopTypeListBean.getId(), shopTypeListBean.getLinkType(), shopTypeListBean.getLink(),shopTypeListBean.getCode(),shopTypeListBean.getName(),shopTypeListBean.getDescs(),shopTypeListBean.getShopInfo());
			}
		});
		rv_Special_shop.setLayoutManager(manager);
		rv_Special_shop.setNestedScrollingEnabled(false);
		preferenceShopListAdapter = new PreferenceShopListAdapter(getActivity(), preferenceShopListBean);
		rv_Special_shop.setAdapter(preferenceShopListAdapter);
		preferenceShopListAdapter
				.setOnItemClickListener(new PreferenceShopListAdapter.OnRecyclerViewItemClickListener() {
					@Override
					public void onItemClick(View view, ModHomeShopHuodongBean.DataBean dataBean, int position) {
						Intent intent = new Intent(getActivity(), ShopActivity.class);
						intent.putExtra("shopId", dataBean.getId());
						intent.putExtra("isPeiSong", dataBean.getIsPeiSong());
						intent.putExtra("isDaoDian", dataBean.getIsDaoDian());
						intent.putExtra("shopName", dataBean.getShopName());
						intent.putExtra("affiche", dataBean.getAffiche());
						intent.putExtra("descs", dataBean.getDescs());
						intent.putExtra("imageUrl", dataBean.getImageUrl());
						intent.putExtra("isLike", dataBean.getIsLike());
						intent.putExtra("type", 6);
						intent.putExtra("isWork", dataBean.getIsWork());
						startActivity(intent);
					}
				});

	}

	/**
	 * Both the paged category grid and the plain normal grid resolve taps through classifyClick,
	 * so they share the indexing into normalShopType.
	 */
	protected void setIndustry() {
		mGridViewPager.setGridItemClickListener(new GridItemClickListener() {

			@Override
			public void click(int gridPosition, int item, String value) {
				// The reported item is used directly as an index into normalShopType.
				classifyClick(item);
			}
		});
		// 普通分类选择
		normalShopTypeAdapter = new HomeGridViewV1Adapter(getActivity(), normalShopType);
		// 为GridView设置Adapter
		gv_normal_shop_type.setAdapter(normalShopTypeAdapter);
		gv_normal_shop_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// GridView条目点击事件监听器
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				classifyClick(position);
			}
		});
	}

	/**
	 * 分类点击事件
	 * 
	 * @param position
	 */
	private void classifyClick(int position) {
		// Acts only when ValidateUtil accepts the list; a null entry at the tapped position is
		// ignored.
		if (ValidateUtil.isAbsList(normalShopType)) {
			if (normalShopType.get(position) == null) {
				return;
			}
			HomeShopTypeBean.DataBean dataBean = normalShopType.get(position);
			doLink(dataBean);
		}
	}

	/**
	 * Reads stored selections, binds adapters, then starts the order, category and location loads.
	 * It also runs again on SYS_SETTINGS_MOBILE_LOAD, which rebuilds the adapters and starts a
	 * fresh location request.
	 */
	private void initData() {
		mNtsLable.setOnTabStripSelectedIndexListener(this);
		hasStyle = SharePreferenceMethodUtils.getHasStyle();
		// schoolId becomes "" here when nothing is stored, replacing its "0" initial value.
		schoolId = sharePreferenceUtils.getString("userSelectedschoolId", "");
		address = sharePreferenceUtils.getString("userSelectedAddress", "");
		// Must precede the loaders below, whose callbacks notify these adapters.
		setAdapter();

		// Starts the in-progress order poll when the user has a token.
		getIngOrder();// 获取进行中的订单
		// When no city is held yet, the stored location city is used, with a fixed city name as
		// the fallback when none is stored.
		if (TextUtils.isEmpty(city)) {
			city = sharePreferenceUtils.getString("userLocationCity", "济南");
		}
		// 去掉城市名末尾的“市”
		if (!TextUtils.isEmpty(city)) {
			// Strips one trailing 市 so city matches the form sent to the server; for example "济南市"
			// becomes "济南", while "济南" is left as is.
			if ("市"
					.equalsIgnoreCase(city.substring(city.length() - 1, city.length()))) {
				this.city = city.substring(0, city.length() - 1);
			}
		}
		// 获取店铺分类
		getHomeShopTypes();
		// A city leads to showing the address; an empty one sends the user to the city list
		// instead and leaves the address label untouched.
		if (!StringUtils.isEmpty(city)) {
			// 地址
			if (TextUtils.isEmpty(address)) {
				String locationCity = sharePreferenceUtils.getString("userLocationCity", "");
				// Without a selected address, the stored location address is shown only when the
				// city is the stored location city; otherwise the city name itself stands in as
				// the label.
				if (city.equalsIgnoreCase(locationCity)) {
					address = sharePreferenceUtils.getString("userLocationAddress", "");
				} else {
					address = city;
				}
			}
			tv_location.setText(address);
			// Whatever the label now shows is written back as the location address.
			sharePreferenceUtils.putString("userLocationAddress", tv_location.getText().toString());
		} else {
			Intent intent = new Intent(getActivity(), CityListActivity.class);
			intent.putExtra("type", "home");
			getActivity().startActivity(intent);
		}
		// 获取当前位置
		setLocation();

		setIndustry();
		// Grid over recommendShopType, which getHomeShopTypes may shorten by its first three
		// entries when they are shown as tiles.
		recommendShopTypeAdapter = new HomeGridViewV1OneAdapter(getActivity(), this.recommendShopType);
		gv_recommend_shop_type.setAdapter(recommendShopTypeAdapter);


		gv_recommend_shop_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Taps index recommendShopType as currently displayed; that list no longer
						// holds the three tile entries when tiles were split off.
						if (ValidateUtil.isAbsList(recommendShopType)) {
							if (recommendShopType.get(position) == null) {
								return;
							}
							HomeShopTypeBean.DataBean dataBean = recommendShopType.get(position);
							doLink(dataBean);
						}
					}
		});
	}

	/**
	 * 获取进行中订单
	 */
	private void getIngOrder() {
		// Without an access token nothing is requested and the poll is not rescheduled from here.
		String s = SharePreferenceMethodUtils.getAccessToken();
		if (TextUtils.isEmpty(s)) {
			return;
		}
		// Cancels any pending poll first; both callbacks reschedule it, so the next poll starts 30
		// seconds after this response rather than after the request.
		stopOrderAuto();
		ApiHomeActions.getIndexOrderShow(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DebugUtils.print("获取进行中订单" + responseInfo.result.toString());
				OrderListBean bean = new Gson().fromJson(responseInfo.result, OrderListBean.class);
				if (1 == bean.getStatus()) {
					// Only the first order in the response is shown; an empty list leaves the
					// order cards as they were.
					if (bean.getData() != null && bean.getData().size() > 0) {
						int orderStatus = bean.getData().get(0).getOrderStatus();
						// A new order opens in the compact card; ll_collapse and ll_order_status
						// taps switch between the two cards in onClick.
						ll_order_status.setVisibility(View.VISIBLE);
						ll_order_status2.setVisibility(View.GONE);
						final OrderListBean.DataBean dataBean = bean.getData().get(0);
						tv_order_status_name.setText(dataBean.getOrderStatusName());

						// getZiQuTime is parsed as a long and formatted by DateTimeUtils; a
						// non-numeric value throws inside this callback before the poll is
						// rescheduled.
						tv_order_time.setText("预计到达：" + DateTimeUtils.getTimeString3(Long.parseLong(dataBean.getZiQuTime())));
						// Postman images load only when both the postman name and image URL are
						// present; otherwise the views keep what they showed before.
						if (!TextUtils.isEmpty(dataBean.getPostManUsername())) {
							if (ValidateUtil.isNotNull(dataBean.getPostmanImageUrl())) {
								Glide.with(getActivity()).load(dataBean.getPostmanImageUrl())
										.error(R.drawable.icon_postman_default_head).into(iv_order_head);
								Glide.with(getActivity()).load(dataBean.getPostmanImageUrl())
										.error(R.drawable.icon_postman_default_head).into(iv_order_head2);
							}
						}
						// The listener captures this order, so the expanded card opens details for
						// the order shown at the last successful poll.
						ll_order_status2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent orderDetailIntent = new Intent(getActivity(), OrderListOrderDetailActivity.class);
								orderDetailIntent.putExtra("orderNo", dataBean.getOrderNo());
								orderDetailIntent.putExtra("shopPhone", dataBean.getShopPhone());
								orderDetailIntent.putExtra("orderStatus", dataBean.getOrderStatus());
								startActivity(orderDetailIntent);
							}
						});
					}
				}
				// Rescheduled whatever the status, so a failed status check does not stop polling.
				startOrderAuto();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				startOrderAuto();
			}
		});
	}

	/***
	 * 获取手机GPS
	 */
	protected void setLocation() {
		// The AMap client constructor declares a checked exception; a failure is only logged, and
		// the field keeps its previous value.
		try {
			mLocationClient = new AMapLocationClient(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
		AMapLocationClientOption mLocationOption = null;
		mLocationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置只定位一次
		mLocationOption.setOnceLocation(true);
		mLocationClient.setLocationOption(mLocationOption);
		// 设置定位监听
		mLocationClient.setLocationListener(new AMapLocationListener() {

			@Override
			public void onLocationChanged(AMapLocation amapLocation) {
				// A null result is ignored, and no section is loaded from this callback then.
				if (amapLocation != null) {
					// Error code 0 marks a successful result; any other code still runs the same
					// three loads with whatever coordinates are stored.
					if (amapLocation.getErrorCode() == 0) {
						// The city from the result replaces the current one and is trimmed of a
						// trailing 市 below.
						city = amapLocation.getCity();
						// Both address keys are written from the label as it reads before this
						// result updates it further down.
						sharePreferenceUtils.putString("homeaddress", tv_location.getText().toString());
						sharePreferenceUtils.putString("userLocationAddress", tv_location.getText().toString());
						// These two keys hold the coordinates that every request in this class
						// reads.
						sharePreferenceUtils.putString("userSelectedLat", amapLocation.getLatitude() + "");
						sharePreferenceUtils.putString("userSelectedLng", amapLocation.getLongitude() + "");
						// Stored before trimming, so userSelectedCity keeps any trailing 市 the
						// location service returned.
						sharePreferenceUtils.putString("userSelectedCity", city);

						if (!TextUtils.isEmpty(city)) {
							if ("市".equalsIgnoreCase(city.substring(city.length() - 1, city.length()))) {
								city = city.substring(0, city.length() - 1);
							}
						}
						// 有兴趣点名称时显示，否则提示选择地区
						if (!TextUtils.isEmpty(amapLocation.getAoiName())) {
							tv_location.setText(amapLocation.getAoiName());
						} else {
							tv_location.setText("请选择您所在地区");
						}
						// Starts the settings and red packet chain, the platform activities with
						// the shop list behind them, and both preference sections for the new
						// city.
						setMovable();
						getPreferenceGoodsList();
						getPreferenceShopList();
					} else {
						tv_location.setText("请选择您所在地区");
						setMovable();
						getPreferenceGoodsList();
						getPreferenceShopList();
						ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), "定位失败！");
					}
				}
			}
		});
		// The request runs asynchronously; getAdvert below uses the city known before this result
		// arrives.
		mLocationClient.startLocation();
		// 获取广告
		getAdvert();
	}

	/**
	 * 获取店铺分类
	 */
	protected void getHomeShopTypes() {
		String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
		String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
		// "-1" is passed as the first argument of the category request.
		ApiHomeActions.getHomeTypeListV1("-1", city,  userSelectedLat,
				userSelectedLng, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DebugUtils.print("homeShopTypes" + responseInfo.result.toString());
						HomeShopTypeBean bean = new Gson().fromJson(responseInfo.result, HomeShopTypeBean.class);
						// A status other than 1 shows the server error and leaves both category
						// lists as they were.
						if (1 == bean.getStatus()) {
							// 1、普通类型
							if (normalShopType != null && normalShopType.size() > 0) {
								// Lists are cleared in place, because adapters and
								// ShopListActivity intents hold these same list objects.
								normalShopType.clear();
							}
							// 2、推荐类型
							if (recommendShopType != null && recommendShopType.size() > 0) {
								recommendShopType.clear();
							}

							if (bean.getData() != null && bean.getData().size() > 0) {
								for (int i = 0; i < bean.getData().size(); i++) {
									if (bean.getData().get(i) != null) {
										// 数据分类
										// 1、普通类型
										if (1 - bean.getData().get(i).getType() == 0) {
											// Type 1 entries go to the normal list and type 2 to
											// the recommended list; other types are dropped.
											normalShopType.add(bean.getData().get(i));
										// 2、推荐类型
										} else if (2 - bean.getData().get(i).getType() == 0) {
											recommendShopType.add(bean.getData().get(i));
										}
									}
								}

								if (normalShopType.size() > 0) {
									ll_home_type1.setVisibility(View.VISIBLE);
									// Pages of 10 categories. The height follows the count against
									// the column count of 5: for example 4 categories give 90dp, 8
									// give 180dp and 12 give 190dp.
									mGridViewPager.setPageSize(10).init(normalShopType);
									if (normalShopType.size() > shopTypeGridColumnCount) {
										if (normalShopType.size() > shopTypeGridColumnCount * 2) {
											setShopTypeHeight(190);
										} else {
											setShopTypeHeight(180);
										}
									} else {
										setShopTypeHeight(90);
									}
								} else {
									ll_home_type1.setVisibility(View.GONE);
								}
								
								// Tile and grid choices for recommended categories are made only
								// when hasStyle is "0".
								if ("0".equals(hasStyle)) {
									if (recommendShopType.size() > 0) {
										// recommendShopType2 keeps the full list because
										// recommendShopType may lose its first three entries
										// below; the three tile taps in onClick index into this
										// copy.
										recommendShopType2.clear();
										recommendShopType2.addAll(recommendShopType);
										// Exactly three: all three go to the fixed tiles and the
										// grid is hidden.
										if (recommendShopType.size() == 3) {
											// 3
											ll_tuijian.setVisibility(View.VISIBLE); // 展示3个固定的
											gv_recommend_shop_type.setVisibility(View.GONE);
											Glide.with(getActivity()).load(recommendShopType.get(0).getImageUrl())
													.error(R.mipmap.ic_launcher).into(image_tuijian1);
											Glide.with(getActivity()).load(recommendShopType.get(1).getImageUrl())
													.error(R.mipmap.ic_launcher).into(image_tuijian2);
											Glide.with(getActivity()).load(recommendShopType.get(2).getImageUrl())
													.error(R.mipmap.ic_launcher).into(image_tuijian3);
										} else if (recommendShopType.size() >= 3) {
											// More than three: an even count goes to the
											// two-column grid only; an odd count puts the first
											// three in tiles and the rest in the grid, so 5
											// entries give 3 tiles plus a grid of 2.
											if (recommendShopType.size() % 2 == 0) {
												// 偶数
												ll_tuijian.setVisibility(View.GONE); // 展示 grid列表
												gv_recommend_shop_type.setVisibility(View.VISIBLE);
												gv_recommend_shop_type.setNumColumns(2);
											} else {
												ll_tuijian.setVisibility(View.VISIBLE); // 展示3个固定的
												Glide.with(getActivity()).load(recommendShopType.get(0).getImageUrl())
														.error(R.mipmap.ic_launcher).into(image_tuijian1);
												Glide.with(getActivity()).load(recommendShopType.get(1).getImageUrl())
														.error(R.mipmap.ic_launcher).into(image_tuijian2);
												Glide.with(getActivity()).load(recommendShopType.get(2).getImageUrl())
														.error(R.mipmap.ic_launcher).into(image_tuijian3);
												// 移除掉3个固定数据
												recommendShopType.remove(0);
												recommendShopType.remove(0);
												recommendShopType.remove(0);
												// 双数
												gv_recommend_shop_type.setVisibility(View.VISIBLE); // 展示 grid列表
												gv_recommend_shop_type.setNumColumns(2);
											}
										} else {// <3
											// Fewer than three fall back to the two-column grid.
											ll_tuijian.setVisibility(View.GONE);
											gv_recommend_shop_type.setVisibility(View.VISIBLE);
											gv_recommend_shop_type.setNumColumns(2);
										}
										// The grid adapter already holds recommendShopType, so
										// notifying it is enough to show the trimmed or full list.
										recommendShopTypeAdapter.notifyDataSetChanged();
									} else {
										ll_tuijian.setVisibility(View.GONE);
										gv_recommend_shop_type.setVisibility(View.GONE);
									}
								}
							}
						} else {
							ToastUtil.showToast(getActivity(), bean.getError());
						}
						// One of several callbacks that stop the swipe spinner, so it ends when
						// the first of them answers.
						if (mSwipeLayout != null) {
							mSwipeLayout.setRefreshing(false);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
						if (mSwipeLayout != null) {
							mSwipeLayout.setRefreshing(false);
						}
					}
				});

		// Only with hasStyle "1" is the activity category list shown and loaded, in parallel with
		// the category request above.
		if ("1".equals(hasStyle)) {
			rl_huodong.setVisibility(View.VISIBLE);
			ApiHomeActions.getShopTypeActivity(city,userSelectedLat,userSelectedLng
					, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							DebugUtils.print("homeShopTypes" + responseInfo.result.toString());
							// A null body is ignored and the list keeps its old content.
							if (responseInfo.result != null) {
								ActivityBean bean = new Gson().fromJson(responseInfo.result, ActivityBean.class);
								if (1 == bean.getStatus()) {
									if (dataBeans.size() > 0) {
										dataBeans.clear();
									}
									if (bean.getData() != null && bean.getData().size() > 0) {
										dataBeans.addAll(bean.getData());
									}
									// dataBeans is the adapter's own list, so notifying redraws
									// the new rows.
									activityMultiAdapter.notifyDataSetChanged();
								} else {
									Toast.makeText(mContext, bean.getError(), Toast.LENGTH_SHORT).show();
								}
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							DebugUtils.print("homeShopTypes" + error.getMessage()+msg);
						}
					});
		}
	}

	/**
	 * 获取广告信息
	 */
	protected void getAdvert() {
		// Without a city no advert request is made and the carousels keep their content.
		if (TextUtils.isEmpty(city)) {
			return;
		}
		String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
		String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
		// The stored banner style must be numeric text, since it is parsed with Integer.parseInt
		// before the request.
		int style = Integer.parseInt(SharePreferenceMethodUtils.getBannerStyle());
		ApiHomeActions.getAdvertList(provent, city,county, userSelectedLat, userSelectedLng, style , new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DebugUtils.print("轮播图" + responseInfo.result.toString());
				HomeAdvertBean bean = new Gson().fromJson(responseInfo.result, HomeAdvertBean.class);
				if (bean != null && 1 == bean.getStatus()) {
					// Both carousels are stopped before their lists are rebuilt, so a pending page
					// turn does not run against half-built lists; setHeadData and setCenterData
					// restart them.
					stopAuto();
					if (topAdvertList != null && topAdvertList.size() > 0) {
						topAdvertList.clear();
					}
					if (centerAdvertList != null && centerAdvertList.size() > 0) {
						centerAdvertList.clear();
					}
					if (bean.getData() != null && bean.getData().size() > 0) {
						for (int i = 0; i < bean.getData().size(); i++) {
							// 顶部
							if (1 == bean.getData().get(i).getType()) {
								// Type 1 adverts feed the top carousel and type 2 the centre one;
								// other types are dropped.
								topAdvertList.add(bean.getData().get(i));
								// 中部
							} else if (2 == bean.getData().get(i).getType()) {
								centerAdvertList.add(bean.getData().get(i));
							}
						}
					}
					// Each non-empty list rebuilds its pager adapter; an empty one hides its area
					// and its timer stays stopped.
					if (topAdvertList != null && topAdvertList.size() > 0) {
						setHeadData();
						rl_home_top_advert.setVisibility(View.VISIBLE);
					} else {
						rl_home_top_advert.setVisibility(View.GONE);
					}
					if (centerAdvertList != null && centerAdvertList.size() > 0) {
						setCenterData();
						rl_home_center_advert.setVisibility(View.VISIBLE);
					} else {
						rl_home_center_advert.setVisibility(View.GONE);
					}
				} else {
					ToastUtil.showToast(getActivity(), bean.getError());
				}
				if (mSwipeLayout != null) {
					mSwipeLayout.setRefreshing(false);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
				if (mSwipeLayout != null) {
					mSwipeLayout.setRefreshing(false);
				}
			}
		});
	}

	// 特惠商品
	private void getPreferenceGoodsList() {
		if (TextUtils.isEmpty(city)) {
			return;
		}
		String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
		String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
		ApiHomeActions.getPreferenceGoodsList(city, userSelectedLat, userSelectedLng, "", new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DebugUtils.print("获取优选商品" + responseInfo.result.toString());
				PreferenceGoodsListBean bean = new Gson().fromJson(responseInfo.result, PreferenceGoodsListBean.class);
				if (1 == bean.getStatus()) {
					// Cleared first so an empty response hides the section rather than showing old
					// goods; setData hands the adapter this same list again.
					preferenceGoodsListBean.clear();
					if (bean.getData() != null && bean.getData().size() > 0) {
						ll_special.setVisibility(View.VISIBLE);
						preferenceGoodsListBean.addAll(bean.getData());
					} else {
						ll_special.setVisibility(View.GONE);
					}
					preferenceGoodsListAdapter.setData(preferenceGoodsListBean);
				} else {
					ll_special.setVisibility(View.GONE);
					ToastUtil.showToast(getActivity(), bean.getError());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A failed request hides the section but keeps the old items in the list.
				ll_special.setVisibility(View.GONE);
				ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
			}
		});
	}

	// 特惠商家
	private void getPreferenceShopList() {
		if (TextUtils.isEmpty(city)) {
			return;
		}
		String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
		String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
		ApiHomeActions.getPreferenceShopList(city, userSelectedLat, userSelectedLng, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DebugUtils.print("获取优选商家" + responseInfo.result.toString());
				ModHomeShopHuodongBean bean = new Gson().fromJson(responseInfo.result, ModHomeShopHuodongBean.class);
				if (1 == bean.getStatus()) {
					// Same clear, refill and setData pattern as the goods list, for the special
					// shop section.
					preferenceShopListBean.clear();
					if (bean.getData() != null && bean.getData().size() > 0) {
						ll_special_shop.setVisibility(View.VISIBLE);
						preferenceShopListBean.addAll(bean.getData());
					} else {
						ll_special_shop.setVisibility(View.GONE);
					}
					preferenceShopListAdapter.setData(preferenceShopListBean);
				} else {
					ll_special_shop.setVisibility(View.GONE);
					ToastUtil.showToast(getActivity(), bean.getError());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ll_special_shop.setVisibility(View.GONE);
				ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
			}
		});
	}

	/**
	 * 获取推荐店铺信息
	 */
	protected void getRecommend() {
		String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
		String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
		// Sends page as text with the fixed size, the current orderType and filterType; longitude
		// precedes latitude in this call's arguments.
		ApiHomeActions.getRecommendShopList2(provent, city,county, userSelectedLng, userSelectedLat, page + "", size,  orderType,
				filterType,new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DebugUtils.print("HomeFragment 店铺列表" + responseInfo.result.toString());
						ModHomeShopHuodongBean bean = new Gson().fromJson(responseInfo.result, ModHomeShopHuodongBean.class);
						if (1 == bean.getStatus()) {
							if (bean.getData() != null && bean.getData().size() > 0) {
								// When platform activities are known, one GameListBean is built
								// per activity and appended to each shop's game list; shops
								// without games all receive the same gameBeanList instance.
								if (pintaiHDList != null && pintaiHDList.size() > 0) {
									List<ModHomeShopHuodongBean.DataBean.GameListBean> gameBeanList = new ArrayList<>();
									for (int i = 0; i < pintaiHDList.size(); i++) {
										ModHomeShopHuodongBean.DataBean.GameListBean gameBean = new ModHomeShopHuodongBean.DataBean.GameListBean();
										gameBean.setBossType(pintaiHDList.get(i).getBossType());
										gameBean.setCanEnjoyTimes(pintaiHDList.get(i).getCanEnjoyTimes());
										gameBean.setDescs(pintaiHDList.get(i).getDescs());
										gameBean.setEndTime(pintaiHDList.get(i).getEndTime());
										gameBean.setGameType(pintaiHDList.get(i).getGameType());
										gameBean.setId(pintaiHDList.get(i).getId());
										gameBean.setName(pintaiHDList.get(i).getName());
										gameBean.setNote(pintaiHDList.get(i).getNote());
										gameBean.setShopId(pintaiHDList.get(i).getShopId());
										gameBean.setShopUsername(pintaiHDList.get(i).getShopUsername());
										gameBean.setStartTime(pintaiHDList.get(i).getStartTime());
										gameBean.setRuleList(pintaiHDList.get(i).getRuleList());
										gameBeanList.add(gameBean);
									}
									for (int i = 0; i < bean.getData().size(); i++) {
										if (bean.getData().get(i).getGameList() != null
												&& bean.getData().get(i).getGameList().size() > 0) {
											List<ModHomeShopHuodongBean.DataBean.GameListBean> gameListBeans = new ArrayList<>();
											gameListBeans = bean.getData().get(i).getGameList();
											gameListBeans.addAll(gameBeanList);
											bean.getData().get(i).setGameList(gameListBeans);
										} else {
											bean.getData().get(i).setGameList(gameBeanList);
										}
									}
								}
							}

							// Page 1 replaces the list and later pages append; an empty first page
							// therefore leaves the list empty and shows the no-data view.
							if (page < 2 && dataBeanList != null && dataBeanList.size() > 0) {
								dataBeanList.clear();
							}
							// An empty page ends paging for now: a toast, the loading flag cleared
							// and a single footer shown.
							if (bean.getData() == null || bean.getData().size() <= 0) {
								ToastUtil.showToast(getActivity(), "没有更多了！");
								smart_scrollView.setLoading(false);
								lv_recommend_shop.removeFooterView(mFooterView);
								lv_recommend_shop.addFooterView(mFooterView);
							} else {
								lv_recommend_shop.removeFooterView(mFooterView);
								dataBeanList.addAll(bean.getData());
							}
							// The empty view depends on the total list, not on this page, so an
							// empty later page keeps earlier shops visible.
							if (dataBeanList.size() > 0) {
								lv_recommend_shop.setVisibility(View.VISIBLE);
								ll_not_data.setVisibility(View.GONE);
							} else {
								ll_not_data.setVisibility(View.VISIBLE);
								lv_recommend_shop.setVisibility(View.GONE);
							}
							adapter.notifyDataSetChanged();
							// juli recomputes distance and fee for every loaded shop, including
							// those from earlier pages.
							juli();

						} else {
							ToastUtil.showToast(getActivity(), bean.getError());
						}
						if (mSwipeLayout != null) {
							mSwipeLayout.setRefreshing(false);
						}
						// Posted to run after the current message, so the ListView has taken the
						// adapter change before SysUtils measures it. On page 1, fewer than 19
						// shops use (false, false) and 19 or more use (true, true); later pages
						// use (false, false).
						new Handler().postDelayed(new Runnable() { // 在下一次消息循环中重新计算列表高度
							@Override
							public void run() {
								if (page < 2) {
									if (bean != null && bean.getData() != null) {
										if (bean.getData().size() < 19) {
											SysUtils.setListViewHeight(getActivity(), smart_scrollView,
													lv_recommend_shop, false, false);
										} else {
											SysUtils.setListViewHeight(getActivity(), smart_scrollView,
													lv_recommend_shop, true, true);
										}
									}
								} else {
									SysUtils.setListViewHeight(getActivity(), smart_scrollView, lv_recommend_shop,
											false, false);
								}
							}
						}, 0);
						// Clearing the flag lets the next bottom scroll request another page.
						smart_scrollView.setLoading(false);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Undoes the increment loadMore made, so the next scroll retries the same
						// page; page 1 is never lowered, while a failed page 3 returns to 2.
						if (page > 1) {
							page--;
						}
						smart_scrollView.setLoading(false);
						ToastUtil.showToast(getActivity(), "获取列表失败");
						if (mSwipeLayout != null) {
							mSwipeLayout.setRefreshing(false);
						}
					}
				});
	}

	private ModHomeShopListAdapter adapter;
	private ModActivityMultiAdapter activityMultiAdapter;

	/**
	 * 计算店铺距离和配送费
	 */
	protected void juli() {
		String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
		String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
		String shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
		// With stored coordinates the values are computed at once; otherwise a fresh one-shot
		// location request supplies the user position, which is used without being stored.
		if ((!TextUtils.isEmpty(userSelectedLat)) && (!TextUtils.isEmpty(userSelectedLng))) {
			for (int i = 0; i < dataBeanList.size(); i++) {
				double lat = dataBeanList.get(i).getLat();
				double lng = dataBeanList.get(i).getLng();
				// DistributionUtils.getDistance gives the shop-to-user distance, passed through
				// DoubleUtil.changeDouble1 before being stored as the shop length.
				double distance = DoubleUtil.changeDouble1(DistributionUtils.getDistance(new NaviLatLng(lat, lng),
						new NaviLatLng(JYMathDoubleUtils.str2Double(userSelectedLat), JYMathDoubleUtils.str2Double(userSelectedLng))));
				dataBeanList.get(i).setLength(distance);
				if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && (shopDeliveryPriceTypeStr.equals("3"))) { // 配送费类型为3时按距离计算配送费
					Double distancePrice = 0.0;
					// Fee for type "3" is fixedCost plus oneKmCost for each started unit beyond
					// withinDistance. For example withinDistance 3, distance 4.2, fixedCost 5 and
					// oneKmCost 2 give ceil(1.2) = 2, so 5 + 2 × 2 = 9; at distance 2.5 the fee is
					// just 5. A null withinDistance also yields fixedCost.
					if (dataBeanList.get(i).getWithinDistance() != null && distance > dataBeanList.get(i).getWithinDistance()) { // 大于配送基数时
						Double onKmCost1=Math.ceil(JYMathDoubleUtils.sub(distance,dataBeanList.get(i).getWithinDistance()));
						distancePrice = JYMathDoubleUtils.add(dataBeanList.get(i).getFixedCost(), JYMathDoubleUtils.mul(onKmCost1, dataBeanList.get(i).getOneKmCost())); // 配送费
					} else {
						distancePrice = dataBeanList.get(i).getFixedCost();
					}

					// Other fee types leave distancePrice unchanged.
					dataBeanList.get(i).setDistancePrice(distancePrice);
				}

			}
			adapter.notifyDataSetChanged();
		} else {
			// The old client is destroyed before a new one replaces the field.
			if (mLocationClient != null) {
				mLocationClient.onDestroy();
			}
			try {
				mLocationClient = new AMapLocationClient(getActivity());
			} catch (Exception e) {
				e.printStackTrace();
			}
			AMapLocationClientOption mLocationOption = null;
			mLocationOption = new AMapLocationClientOption();
			// 设置定位模式为高精度模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置只定位一次
			mLocationOption.setOnceLocation(true);
			mLocationClient.setLocationOption(mLocationOption);
			// 设置定位监听
			mLocationClient.setLocationListener(new AMapLocationListener() {

				@Override
				public void onLocationChanged(AMapLocation amapLocation) {
					// The fix is used only when present and without an error code, like the one
					// in setLocation.
					if (amapLocation == null || amapLocation.getErrorCode() != 0) {
						return;
					}
					// Same distance and fee steps as above, using the coordinates from this
					// result.
					for (int i = 0; i < dataBeanList.size(); i++) {
						double lat = dataBeanList.get(i).getLat();
						double lng = dataBeanList.get(i).getLng();
						double distance = DoubleUtil.changeDouble1(DistributionUtils.getDistance(new NaviLatLng(lat, lng),
								new NaviLatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
						dataBeanList.get(i).setLength(distance);
						if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && (shopDeliveryPriceTypeStr.equals("3"))) { // 配送费类型为3时按距离计算配送费
							Double distancePrice = 0.0;
							if (dataBeanList.get(i).getWithinDistance() != null && distance > dataBeanList.get(i).getWithinDistance()) { // 大于配送基数时

								Double onKmCost1=Math.ceil(JYMathDoubleUtils.sub(distance,dataBeanList.get(i).getWithinDistance()));
								distancePrice = JYMathDoubleUtils.add(dataBeanList.get(i).getFixedCost(),
										JYMathDoubleUtils.mul(onKmCost1, dataBeanList.get(i).getOneKmCost())); // 配送费
							} else {
								distancePrice = dataBeanList.get(i).getFixedCost();
							}

							dataBeanList.get(i).setDistancePrice(distancePrice);
						}
					}
					adapter.notifyDataSetChanged();
				}
			});
			mLocationClient.startLocation();
		}
	}

	/**
	 * 获取用户是否是新用户 （获取领取红包列表）
	 */
	private void getRedEnvelopesList() {
		// Without a token no request is made, so none of the popups downstream are shown from
		// here.
		if (SharePreferenceMethodUtils.getAccessToken() == null
				|| TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
			return;
		}
		// Fetches page "1" with up to "100" envelopes.
		ApiMineActions.getRedEnvelopesList("1", "100", new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				RedEnvelopesBean bean = new Gson().fromJson(responseInfo.result, RedEnvelopesBean.class);
				if (1 == bean.getStatus()) {
					List<RedEnvelopesBean.DataBean> newList = new ArrayList<>();
					if (bean.getData() != null) {
						// Entries whose end time is after the current DateTimeUtils.timeStamp
						// value are kept as unexpired.
						long endTime = Long.parseLong(DateTimeUtils.timeStamp());
						for (int i = 0; i < bean.getData().size(); i++) {
							if (endTime < bean.getData().get(i).getEndTime()) {
								newList.add(bean.getData().get(i));
							}
						}
						if (newList != null && newList.size() > 0) {
							// The list popup opens only when the unexpired count differs from the
							// stored HONGBAOSIZE, which is then updated. For example stored "2"
							// with 3 unexpired opens the list and stores "3"; the next check with
							// 3 goes on to setFXRED.
							String s = sharePreferenceUtils.getString("HONGBAOSIZE", "");
							if (!s.equals("" + newList.size())) {
								sharePreferenceUtils.putString("HONGBAOSIZE", newList.size() + "");
								showHongBaoListWindow(view, newList);
							} else {
								// Every path that shows no list, failures included, continues to
								// the share red packet check.
								setFXRED();
							}
						} else {
							setFXRED();
						}
					} else {
						setFXRED();
					}
				} else {
					setFXRED();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				setFXRED();
			}
		});
	}

	/**
	 * Shows the unexpired envelopes in a full-screen focusable popup anchored below tv_view;
	 * tapping the backdrop or any row dismisses it.
	 */
	private void showHongBaoListWindow(View parent, List<RedEnvelopesBean.DataBean> newList) {
		// 一个自定义的布局，作为显示的内容
		contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_red_list, null);
		// 创建并显示popWindow
		sortPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		sortPopupWindow.setTouchable(true);
		// This background is replaced by the half-black one set further down; having one lets taps
		// outside the content dismiss the window.
		sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sortPopupWindow.dismiss();
			}
		});
		sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		// 需要设置一下此参数，点击外边可消失
		sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.black_50));
		ListView lv_listview = (ListView) contentView.findViewById(R.id.lv_listview);

		// A local adapter scoped to the popup, separate from the shop list field of the same name.
		HongBaoListAdapter adapter = new HongBaoListAdapter(getActivity(), newList);
		lv_listview.setAdapter(adapter);
		lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sortPopupWindow.dismiss();
			}
		});
		// 设置好参数之后再show
		sortPopupWindow.showAsDropDown(tv_view, 0, 0);
	}

	/**
	 * Limits the setFXRED to getRedEnvelopesList recheck to one round per setMovable. Trace: no
	 * list popup opens, so setFXRED runs; the share packet is expired, so the flag is set and the
	 * list is fetched again; that ends in setFXRED once more, whose recheck now does nothing.
	 */
	private boolean redEnvelopesRechecked = false;

	private void recheckRedEnvelopesList() {
		if (!redEnvelopesRechecked) {
			redEnvelopesRechecked = true;
			getRedEnvelopesList();
		}
	}

	// 当没有红包时显示分享红包
	protected void setFXRED() {
		// A stored share packet flag of "0" turns this step off entirely.
		if ("0".equals(SharePreferenceMethodUtils.getHasShareRedPacket())) {
			return;
		}
		ApiHomeActions.getRedpacket(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DebugUtils.print("获取分享红包信息" + responseInfo.result.toString());
				RedPacketBeanV2 bean = new Gson().fromJson(responseInfo.result, RedPacketBeanV2.class);
				if (1 == bean.getStatus()) {
					// The field is replaced even when the response holds no info, and nothing
					// further runs then.
					redPacketBean = bean.getInfo();
					if (redPacketBean != null) {
						long timeStamp = Long.parseLong(DateTimeUtils.timeStamp());
						// The packet counts as active when both bounds are present and start ≤ now
						// < end.
						if (redPacketBean.getStartTime() != null && redPacketBean.getStartTime() <= timeStamp
								&& redPacketBean.getEndTime() != null
								&& redPacketBean.getEndTime() > timeStamp) {
							// When ValidateUtil.isNull holds for the share user name the share
							// popup opens; otherwise it opens only while the stored received
							// marker differs from that name, and a match moves on to the one-time
							// recheck.
							if (ValidateUtil.isNull(
									SharePreferenceMethodUtils.getShareUserName())) {
								showClassPopupWindow_FX(view, 1);
							} else {
								String shareUserName = SharePreferenceMethodUtils.getShareUserName();
								String haveHongBao = SharePreferenceMethodUtils.getHaveHongBao();
								if (!shareUserName.equals(haveHongBao)) {
									showClassPopupWindow_FX(view, 1);
								}else{
									recheckRedEnvelopesList();
								}
							}
						} else {
							recheckRedEnvelopesList();
						}
					}
				} else {
					ToastUtil.showToast(getActivity(), "服务器获取失败");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showToast(getActivity(), "服务器连接错误");
			}
		});
	}

	/**
	 * 获取红包金额并显示领取结果
	 */
	protected void getHongBaoPrice() {
		// Sends the id from the last new-user packet response, or an empty string when none was
		// received; success opens the type 2 popup with the returned price.
		ApiHomeActions.getNewRedpacket(userRedPackInfo != null ? userRedPackInfo.getId() + "" : "",
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						HomeNewRedpacketBean bean = new Gson().fromJson(responseInfo.result,
								HomeNewRedpacketBean.class);
						if (1 == bean.getStatus()) {
							showClassPopupWindow(view, 2, bean.getInfo().getPrice());
						} else {
							ToastUtil.showToast(getActivity(), bean.getError());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtils.showShort(R.string.Network_connection_error);
					}
				});
	}

	protected String orderType = "1";// 1，综合。2配送。3销量
	/**
	 * Comma-terminated ids chosen in the filter popup, such as "4,9,"; empty means no filter.
	 */
	protected String filterType = "";
	/**
	 * Opens the sort popup below parent; contentView is assigned before initZongHePopView, which
	 * reads its option views.
	 */
	public void showShaiXuanPopupWindow(View parent, String type) {
		// 一个自定义的布局，作为显示的内容
		contentView = LayoutInflater.from(getActivity()).inflate(R.layout.home_shaixuan_pop, null);
		// 创建并显示popWindow
		sortPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		sortPopupWindow.setTouchable(true);
		sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sortPopupWindow.dismiss();
			}
		});
		sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		// 需要设置一下此参数，点击外边可消失
		sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.black_50));
		initZongHePopView();
		// 设置好参数之后再show
		sortPopupWindow.showAsDropDown(parent, 0, 0);

	}

	/**
	 * Each of the four options dismisses the popup, returns to page 1 and reloads with orderType
	 * "1".
	 */
	private void initZongHePopView() {
		TextView zonghe = (TextView) contentView.findViewById(R.id.tv_zonghe);
		TextView pingfen = (TextView) contentView.findViewById(R.id.tv_pingfen);
		TextView start = (TextView) contentView.findViewById(R.id.tv_start);
		TextView yunfei = (TextView) contentView.findViewById(R.id.tv_yunfei);

		zonghe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sortPopupWindow.dismiss();
				page = 1;
				orderType = "1";
				getRecommend();
			}
		});

		pingfen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sortPopupWindow.dismiss();
				page = 1;
				orderType = "1";
				getRecommend();
			}
		});

		start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sortPopupWindow.dismiss();
				page = 1;
				orderType = "1";
				getRecommend();
			}
		});

		yunfei.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sortPopupWindow.dismiss();
				page = 1;
				orderType = "1";
				getRecommend();
			}
		});
	}

	/**
	 * 显示红包弹窗
	 * 
	 * @param parent
	 * @param type
	 *            1、2、3 分别对应不同的红包弹窗布局
	 * @param value
	 *            红包金额
	 */
	private void showClassPopupWindow(View parent, int type, Double value) {
		// An open popup wins: the new request is dropped rather than stacked.
		if (sortPopupWindow != null && sortPopupWindow.isShowing()) {
			return;
		}
		// 一个自定义的布局，作为显示的内容
		if (1 == type) {
			// Types 1 and 2 get their own setup below; type 3 shows its layout with no handlers
			// beyond backdrop dismissal.
			contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_red_envelopes_new, null);
		} else if (2 == type) {
			contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_red_envelopes_list_new, null);
		} else if (3 == type) {
			contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_red_envelopes_old, null);
		}
		// 创建并显示popWindow
		sortPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		sortPopupWindow.setTouchable(true);
		sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sortPopupWindow.dismiss();
			}
		});
		sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		// 需要设置一下此参数，点击外边可消失
		sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.black_50));
		if (1 == type) {
			initClassPopView();
		} else if (2 == type) {
			initClassPopView2(value);
		}
		// 设置好参数之后再show
		sortPopupWindow.showAsDropDown(tv_view, 0, 0);
	}

	/**
	 * Tapping the image marks the share user name as received, then with a token fetches the
	 * amount, whose response opens the type 2 popup; without one it opens login with a marker
	 * extra.
	 */
	private void initClassPopView() {
		ll_image = (LinearLayout) contentView.findViewById(R.id.ll_image);
		ll_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first matters: getHongBaoPrice later opens the type 2 popup, which
				// showClassPopupWindow would refuse while this one is still showing.
				sortPopupWindow.dismiss();
				if (redPacketBean != null) {
					SharePreferenceMethodUtils.putHaveHongBao(SharePreferenceMethodUtils.getShareUserName());
					String s = SharePreferenceMethodUtils.getAccessToken();
					if (!TextUtils.isEmpty(s)) {
						getHongBaoPrice();
					}else{
						Intent intent = new Intent(getActivity(), LoginActivity.class);
						intent.putExtra("HongBao", "Hongbao");
						startActivity(intent);
					}
				}
			}
		});
	}

	private void initClassPopView2(Double value) {
		// The packet counts as received as soon as the amount popup is built.
		SharePreferenceMethodUtils.putHaveHongBao(SharePreferenceMethodUtils.getShareUserName());
		tv_price = (TextView) contentView.findViewById(R.id.tv_price);
		bt_button = (Button) contentView.findViewById(R.id.bt_button);

		// A null value shows "￥0.0".
		if (value != null) {
			tv_price.setText("￥" + value);
		} else {
			tv_price.setText("￥0.0");
		}

		bt_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sortPopupWindow.dismiss();
			}
		});
	}

	/**
	 * Set by getNewUserHongBao and read by getHongBaoPrice for the packet id.
	 */
	private NewUserRedPacket.InfoBean userRedPackInfo;

	/**
	 * 获取新用户红包信息
	 */
	protected void getNewUserHongBao() {
		ApiHomeActions.getNewRedpacketInfo(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				NewUserRedPacket bean = new Gson().fromJson(responseInfo.result, NewUserRedPacket.class);
				if (1 == bean.getStatus()) {
					String s = DateTimeUtils.timeStamp();
					if (bean.getInfo() != null) {
						userRedPackInfo = bean.getInfo();
						// The popup opens only strictly between start and end time; a missing
						// start time shows nothing, though the info is already stored for
						// getHongBaoPrice.
						if (bean.getInfo().getStartTime() != null
								&& Long.parseLong(s) > bean.getInfo().getStartTime()
								&& Long.parseLong(s) < bean.getInfo().getEndTime()) {
							showClassPopupWindow(view, 1, 0.0);
						}
					}
				} else {
					ToastUtil.showToast(getActivity(), bean.getError());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtils.showShort(R.string.Network_connection_error);
			}
		});
	}

	/**
	 * 显示分享红包弹窗
	 * 
	 * @param parent
	 * @param type
	 *            1：分享红包
	 */
	private void showClassPopupWindow_FX(View parent, int type) {
		// 一个自定义的布局，作为显示的内容
		if (1 == type) {
			// Only type 1 has a layout here, and setFXRED passes 1.
			contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_red_envelopes, null);
		}
		// 创建并显示popWindow
		sortPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		sortPopupWindow.setTouchable(true);
		sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sortPopupWindow.dismiss();
			}
		});
		sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		// 需要设置一下此参数，点击外边可消失
		sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.black_50));
		if (1 == type) {
			initClassPopView_FX();
		}
		// 设置好参数之后再show
		sortPopupWindow.showAsDropDown(tv_view, 0, 0);
	}

	/**
	 * Fills the share popup with the packet's share price and wires its buttons.
	 */
	private void initClassPopView_FX() {
		TextView tv_money = (TextView) contentView.findViewById(R.id.tv_money);
		TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
		ll_image = (LinearLayout) contentView.findViewById(R.id.ll_image);
		// setFXRED checks redPacketBean for null before showing this popup, so the price read here
		// has a packet behind it.
		tv_money.setText(redPacketBean.getSharePrice() + "");
		ll_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sortPopupWindow.dismiss();

				if (sharePreferenceUtils == null) {
					return;
				}
				if (redPacketBean != null) {
					// Marks the packet as received before deciding where to go, so a later
					// setFXRED will not reopen it for this user name.
					SharePreferenceMethodUtils.putHaveHongBao(SharePreferenceMethodUtils.getShareUserName());
					String s = SharePreferenceMethodUtils.getShareUserName();
					// With a share user name a local share page opens with the token, user name,
					// type=2 and the FILE_PATH metadata; without one the login screen opens.
					if (!TextUtils.isEmpty(s)) {
						String fileValueByKey = SysMetaDataUtils.getMetaData(getActivity(), "FILE_PATH");
						String shareUrl = "o2oShare/index.html?token=" + SharePreferenceMethodUtils.getAccessToken()
								+ "&username=" + SharePreferenceMethodUtils.getShareUserName() + "&type=2&fileType="
								+ fileValueByKey;
						WebViewUtils.openLocalWebView(getActivity(), shareUrl, "推荐有奖");
					} else {
						Intent intent = new Intent(getActivity(), LoginActivity.class);
						intent.putExtra("HongBao", "Hongbao");
						startActivity(intent);
					}
				}
			}
		});

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sortPopupWindow.dismiss();
			}
		});
	}

	/**
	 * 领取红包
	 */
	protected void setHongBao() {
		// Reloads settings before claiming. If already claimed for the current share user name a
		// toast shows; otherwise hasOrder 1 opens the type 3 popup, 0 fetches the amount, and
		// other values do nothing.
		ApiHomeActions.getSettings(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				SettingsBean bean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
				if (1 == bean.getStatus()) {
					sharePreferenceUtils.putString("urgentDeliveryPrice", bean.getInfo().getUrgentDeliveryPrice() + "");
					sharePreferenceUtils.putInt("deliveryRange", bean.getInfo().getDeliveryRange());
					sharePreferenceUtils.putString("HASOEDER", bean.getInfo().getHasOrder() + "");
					String shareUserName = SharePreferenceMethodUtils.getShareUserName();
					String haveHongBao = SharePreferenceMethodUtils.getHaveHongBao();
					if (!shareUserName.equals(haveHongBao)) {
						// 判断hasOrder,如果有订单则是老用户，如果没有则是新用户
						if (bean.getInfo().getHasOrder() == 1) {
							showClassPopupWindow(view, 3, 0.0);
						} else if (bean.getInfo().getHasOrder() == 0) {
							getHongBaoPrice();
						}
					}else{
						ToastUtil.showToast(getActivity(), "您已领取过此红包！");
					}
				} else {
					ToastUtil.showToast(getActivity(), bean.getError());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtils.showShort(R.string.Network_connection_error);
			}
		});
	}
	/**
	 * 处理首页刷新事件
	 * 
	 * @param event
	 */
	public void onEventMainThread(CommonEvent event) {
		// EventBus delivers onEventMainThread on the main thread, so these cases can touch views
		// directly.
		switch (event.getKey()) {
			case CommonEventKey.LOGIN:
				// After login the order poll starts again.
				getIngOrder();
				break;
			case CommonEventKey.LOGOUT:
				// Logout stops the order poll and hides both order cards.
				stopOrderAuto();
				ll_order_status.setVisibility(View.GONE);
				ll_order_status2.setVisibility(View.GONE);
				break;
			case CommonEventKey.SCHOOL_ADRESS:
				tv_location.setText(event.getValue());
				sharePreferenceUtils.putString("homeaddress", tv_location.getText().toString());
				break;
			case CommonEventKey.SUDA_HONGBAO_RESH:
				// Runs the claim flow and refreshes the order.
				setHongBao();
				getIngOrder();
				break;
			case CommonEventKey.SYS_SETTINGS_MOBILE_LOAD:
				// Re-runs the whole setup, rebuilding adapters and starting a new location
				// request.
				initData();
				break;
			case CommonEventKey.SEARCH_ADDRESS_SELECT:
				// Any exception in this case, a wrong object type included, is printed and the
				// event dropped.
				try {
					SiteBean bean = (SiteBean) event.getObj();
					if (bean != null) {
						tv_location.setText(bean.getName());
						sharePreferenceUtils.putString("homeaddress", tv_location.getText().toString());
						if (!TextUtils.isEmpty(bean.getCity())) {
							this.city = bean.getCity();
							// Trims 市 only when it is the last character: for "济南市" lastIndexOf
							// gives 2 and length − 1 is 2, so it becomes "济南"; without 市
							// lastIndexOf is −1 and nothing changes.
							if (this.city.lastIndexOf("市") - (this.city.length() - 1) == 0) {
								this.city = this.city.substring(0, city.length() - 1);
							}
							// The shop list is not requested directly here; it reloads when
							// getPingTaiHuoDong completes.
							page = 1;
							getAdvert();
							getPingTaiHuoDong();
							getPreferenceGoodsList();
							getPreferenceShopList();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case CommonEventKey.ADDRESS_SELECT:
				tv_location.setText(event.getValue());
				sharePreferenceUtils.putString("homeaddress", tv_location.getText().toString());
				// The city arrives in the event's other value and is trimmed and stored before any
				// reload.
				city = event.getOtherValue();
				if (!TextUtils.isEmpty(city)) {
					if (city.lastIndexOf("市") - (city.length() - 1) == 0) {
						city = city.substring(0, city.length() - 1);
					}
				}
				sharePreferenceUtils.putString("userSelectedCity", city);
				// value1 holds "latitude,longitude" and must contain a comma. Nothing is reloaded
				// when it is empty, though the label and city have already changed.
				String value1 = event.getValue1();
				if (!TextUtils.isEmpty(value1)) {
					String[] split = value1.split(",");
					String latitude = split[0];
					String longitude = split[1];
					sharePreferenceUtils.putString("userSelectedLat", latitude);
					sharePreferenceUtils.putString("userSelectedLng", longitude);
					getAdvert();
					page = 1;
					getPingTaiHuoDong();
					getPreferenceGoodsList();
					getPreferenceShopList();
				}
				break;
			case CommonEventKey.CITY_SELECT:
				 // Clears recommendShopList, which is separate from the dataBeanList the shop
				 // ListView shows.
				 List<HomeRecommendShopBean.DataBean> list = recommendShopList;
				 if (list != null && list.size() > 0) {
					list.clear();
				}
				// Province and county are reset and the city is taken from the event as given,
				// without trimming; the label falls back to a prompt string until an address is
				// chosen.
				provent = "";
				county = "";
				city = event.getValue();
				tv_location.setText(R.string.Please_choose_where_you_are);
				page = 1;
				getAdvert();
				getPingTaiHuoDong();
				getPreferenceGoodsList();
				getPreferenceShopList();
				 break;
		}
	}
	protected void setOnclick(){
		// Replaces the listener initView gave this icon, so its taps do nothing.
		iv_shop_car.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// The loading flag is set before loadMore so further bottom callbacks during the request
		// are ignored; getRecommend's callbacks or loadMore clear it.
		smart_scrollView.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {
			@Override
			public void onScrolledToBottom() {
				// ScrollView滑到底部
				if(smart_scrollView.getLoding()){//正在加载 不请求数据
					return;
				}else{//没有加载 允许加载
					smart_scrollView.setLoading(true);
					loadMore();
				}
			}

			@Override
			public void onScrolledToTop() {
				// ScrollView滑到顶部
			}
		});
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.txt_location:
			intent = new Intent(getActivity(), SelectAddressActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.et_search_content:
			// The search field, ll_edit and iv_main_right all open search with the label text; the
			// first two also pass yunfei and isWork.
			intent = new Intent(getActivity(), HomeSearchActivity.class);
			intent.putExtra("school", tv_location.getText().toString());
			intent.putExtra("yunfei", yunfei);
			intent.putExtra("isWork", isWork);
			startActivity(intent);
			break;
		case R.id.ll_edit:
			intent = new Intent(getActivity(), HomeSearchActivity.class);
			intent.putExtra("school", tv_location.getText().toString());
			intent.putExtra("yunfei", yunfei);
			intent.putExtra("isWork", isWork);
			startActivity(intent);
			break;

		case R.id.iv_main_right:
			// 搜索
			intent = new Intent(getActivity(), HomeSearchActivity.class);
			intent.putExtra("school", tv_location.getText().toString());
			startActivity(intent);
			break;
		case R.id.tv_off:
			// Hides the notice bar for this view only; nothing is stored.
			ll_affiche.setVisibility(View.GONE);
			break;
		case R.id.image_tuijian1:
			try {
				// Tiles 1 to 3 read recommendShopType2 at index 0, 1 and 2. Only entries with
				// isLink 1 act, and web, shop and shop type link types are each checked; a shop
				// link needs shop info. Any exception, such as a missing entry, is swallowed and
				// the tap ignored.
				if (1 - recommendShopType2.get(0).getIsLink() == 0) {
					if (LINK_TYPE.LINK_WEB == recommendShopType2.get(0).getLinkType()) {
						intent = new Intent(getActivity(), WebViewActivity.class);
						intent.putExtra("url", recommendShopType2.get(0).getLink());
						intent.putExtra("title", recommendShopType2.get(0).getDescs());
						intent.putExtra("isNet", 1);
						intent.putExtra("isShowBack", 1);
						intent.putExtra("needLocation", 0);
						startActivity(intent);
					}
					if (LINK_TYPE.LINK_SHOP == recommendShopType2.get(0).getLinkType()) {
						if (recommendShopType2.get(0).getShopInfo() != null) {
							intent = new Intent(getActivity(), ShopActivity.class);
							intent.putExtra("shopId", recommendShopType2.get(0).getLink());
							intent.putExtra("isDaodian", recommendShopType2.get(0).getShopInfo().getIsDaoDian());
							intent.putExtra("isPeiSong", recommendShopType2.get(0).getShopInfo().getIsPeiSong());
							intent.putExtra("shopName", recommendShopType2.get(0).getShopInfo().getShopName());
							intent.putExtra("affiche", recommendShopType2.get(0).getShopInfo().getAffiche());
							intent.putExtra("descs", recommendShopType2.get(0).getShopInfo().getDescs());
							intent.putExtra("imageUrl", recommendShopType2.get(0).getShopInfo().getImageUrl());
							intent.putExtra("isLike", recommendShopType2.get(0).getShopInfo().getIsLike());
							intent.putExtra("type", 6);
							intent.putExtra("isWork", recommendShopType2.get(0).getShopInfo().getIsWork());
							startActivity(intent);
						}
					}
					if (LINK_TYPE.LINK_SHOP_TYPE == recommendShopType2.get(0).getLinkType()) {
						String lat = sharePreferenceUtils.getString("userSelectedLat", "");
						String lng = sharePreferenceUtils.getString("userSelectedLng", "");
						intent = new Intent(getActivity(), ShopListActivity.class);
						intent.putExtra("id", recommendShopType2.get(0).getId());
						intent.putExtra("lat", lat);
						intent.putExtra("lng", lng);
						intent.putExtra("provent", provent);
						intent.putExtra("name", recommendShopType2.get(0).getName());
						intent.putExtra("city", city);
						// The whole recommended list is passed along as the category list.
						intent.putExtra("list", (Serializable) recommendShopType2);
						startActivity(intent);
					}
				}
			} catch (Exception e) {
			}
			break;
		case R.id.image_tuijian2:
			try {
				// Same handling as the first tile, for index 1.
				if (1 - recommendShopType2.get(1).getIsLink() == 0) {
					if (LINK_TYPE.LINK_WEB == recommendShopType2.get(1).getLinkType()) {
						intent = new Intent(getActivity(), WebViewActivity.class);
						intent.putExtra("url", recommendShopType2.get(1).getLink());
						intent.putExtra("title", recommendShopType2.get(1).getDescs());
						intent.putExtra("isNet", 1);
						intent.putExtra("isShowBack", 1);
						intent.putExtra("needLocation", 0);
						startActivity(intent);
					}
					if (LINK_TYPE.LINK_SHOP == recommendShopType2.get(1).getLinkType()) {
						if (recommendShopType2.get(1).getShopInfo() != null) {
							intent = new Intent(getActivity(), ShopActivity.class);
							intent.putExtra("shopId", recommendShopType2.get(1).getLink());
							intent.putExtra("isDaodian", recommendShopType2.get(1).getShopInfo().getIsDaoDian());
							intent.putExtra("isPeiSong", recommendShopType2.get(1).getShopInfo().getIsPeiSong());
							intent.putExtra("shopName", recommendShopType2.get(1).getShopInfo().getShopName());
							intent.putExtra("affiche", recommendShopType2.get(1).getShopInfo().getAffiche());
							intent.putExtra("descs", recommendShopType2.get(1).getShopInfo().getDescs());
							intent.putExtra("imageUrl", recommendShopType2.get(1).getShopInfo().getImageUrl());
							intent.putExtra("isLike", recommendShopType2.get(1).getShopInfo().getIsLike());
							intent.putExtra("type", 6);
							intent.putExtra("isWork", recommendShopType2.get(1).getShopInfo().getIsWork());
							startActivity(intent);
						}
					}
					if (LINK_TYPE.LINK_SHOP_TYPE == recommendShopType2.get(1).getLinkType()) {
						String lat = sharePreferenceUtils.getString("userSelectedLat", "");
						String lng = sharePreferenceUtils.getString("userSelectedLng", "");
						intent = new Intent(getActivity(), ShopListActivity.class);
						intent.putExtra("id", recommendShopType2.get(1).getId());
						intent.putExtra("lat", lat);
						intent.putExtra("lng", lng);
						intent.putExtra("provent", provent);
						intent.putExtra("name", recommendShopType2.get(1).getName());
						intent.putExtra("city", city);
						intent.putExtra("list", (Serializable) recommendShopType2);
						startActivity(intent);
					}
				}
			} catch (Exception e) {
			}
			break;
		case R.id.image_tuijian3:
			try {
				// Same handling as the first tile, for index 2.
				if (1 - recommendShopType2.get(2).getIsLink()==0) {
					if (LINK_TYPE.LINK_WEB == recommendShopType2.get(2).getLinkType()) {
						intent = new Intent(getActivity(), WebViewActivity.class);
						intent.putExtra("url", recommendShopType2.get(2).getLink());
						intent.putExtra("title", recommendShopType2.get(2).getDescs());
						intent.putExtra("isNet", 1);
						intent.putExtra("isShowBack", 1);
						intent.putExtra("needLocation", 0);
						startActivity(intent);
					}
					if (LINK_TYPE.LINK_SHOP == recommendShopType2.get(2).getLinkType()) {
						if (recommendShopType2.get(2).getShopInfo() != null) {
							intent = new Intent(getActivity(), ShopActivity.class);
							intent.putExtra("shopId", recommendShopType2.get(2).getLink());
							intent.putExtra("isDaodian", recommendShopType2.get(2).getShopInfo().getIsDaoDian());
							intent.putExtra("isPeiSong", recommendShopType2.get(2).getShopInfo().getIsPeiSong());
							intent.putExtra("shopName", recommendShopType2.get(2).getShopInfo().getShopName());
							intent.putExtra("affiche", recommendShopType2.get(2).getShopInfo().getAffiche());
							intent.putExtra("descs", recommendShopType2.get(2).getShopInfo().getDescs());
							intent.putExtra("imageUrl", recommendShopType2.get(2).getShopInfo().getImageUrl());
							intent.putExtra("isLike", recommendShopType2.get(2).getShopInfo().getIsLike());
							intent.putExtra("type", 6);
							intent.putExtra("isWork", recommendShopType2.get(2).getShopInfo().getIsWork());
							startActivity(intent);
						}
					}
					if (LINK_TYPE.LINK_SHOP_TYPE == recommendShopType2.get(2).getLinkType()) {
						String lat = sharePreferenceUtils.getString("userSelectedLat", "");
						String lng = sharePreferenceUtils.getString("userSelectedLng", "");
						intent = new Intent(getActivity(), ShopListActivity.class);
						intent.putExtra("id", recommendShopType2.get(2).getId());
						intent.putExtra("lat", lat);
						intent.putExtra("lng", lng);
						intent.putExtra("provent", provent);
						intent.putExtra("name", recommendShopType2.get(2).getName());
						intent.putExtra("city", city);
						intent.putExtra("list", (Serializable) recommendShopType2);
						startActivity(intent);
					}
				}
			} catch (Exception e) {

			}

			break;
		case R.id.tv_comprehensive:
			// The comprehensive tab only highlights itself and opens the sort popup; the request
			// happens when an option is picked.
			tv_comprehensive.setTextColor(ContextCompat.getColor(mContext, R.color.black));
			tv_xiaoliang.setTextColor(ContextCompat.getColor(mContext,R.color.gray_6));
			tv_peisong.setTextColor(ContextCompat.getColor(mContext,R.color.gray_6));
			showShaiXuanPopupWindow(tv_comprehensive,"");
			break;
		case R.id.tv_xiaoliang:
			tv_xiaoliang.setTextColor(ContextCompat.getColor(mContext,R.color.black));
			tv_comprehensive.setTextColor(ContextCompat.getColor(mContext,R.color.gray_6));
			tv_peisong.setTextColor(ContextCompat.getColor(mContext,R.color.gray_6));
			// Sales tab: first page with orderType "3".
			page = 1;
			orderType = "3";
			getRecommend();
			break;
		case R.id.tv_peisong:
			tv_peisong.setTextColor(ContextCompat.getColor(mContext,R.color.black));
			tv_comprehensive.setTextColor(ContextCompat.getColor(mContext,R.color.gray_6));
			tv_xiaoliang.setTextColor(ContextCompat.getColor(mContext,R.color.gray_6));
			// Delivery tab: first page with orderType "2".
			page = 1;
			orderType = "2";
			getRecommend();
			break;
			//筛选界面
			case R.id.tv_shaixuan:
				FlowPopWindow flowPopWindow = new FlowPopWindow(getActivity());
				 flowPopWindow.showAsDropDown(tv_view);
				flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
					@Override
					public void onConfirmClick(List<FiltrateBean> list) {
						// Collects the id of each selected child, each followed by a comma;
						// selecting 4 and 9 gives "4,9,". The emptiness check below treats no
						// selection as no filter.
						StringBuilder sb = new StringBuilder();
						for(FiltrateBean bean:list){
							List<FiltrateBean.Children> children = bean.getChildren();
							for (int i=0 ;i<children.size();i++){
								FiltrateBean.Children child = children.get(i);
								if (child.isSelected){
									sb.append(  child.id + ",");
								}
							}
						}

						if(!TextUtils.isEmpty(sb.toString())){
							filterType= sb.toString();
						}else{
							filterType="";
						}
						page = 1;
						getRecommend();
					}

					@Override
					public void onConfirmReset(List<FiltrateBean> list) {
						filterType="";
						page = 1;
						getRecommend();
					}
				});
				break;
		case R.id.ll_collapse:
			// ll_collapse and ll_order_status toggle between the compact card and
			// ll_order_status2, whose own listener opens order details.
			ll_order_status.setVisibility(View.VISIBLE);
			ll_order_status2.setVisibility(View.GONE);
			break;
		case R.id.ll_order_status:
			ll_order_status.setVisibility(View.GONE);
			ll_order_status2.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	/**
	 * 设置轮播图时间
	 */
	private void startTopPicAuto() {
		if (topAdvertList != null && topAdvertList.size() > 0) {
			// Removing first keeps at most one page turn pending on this Handler, so repeated
			// loads do not speed the carousel up.
			handler.removeCallbacks(topRunnable);
			handler.postDelayed(topRunnable, 5000);
		}
	}

	private void startCenterPicAuto() {
		if (centerAdvertList != null && centerAdvertList.size() > 0) {
			// Same single-pending rule for the centre carousel.
			handler.removeCallbacks(centerRunnable);
			handler.postDelayed(centerRunnable, 5000);
		}
	}

	/**
	 * 轮播图自动翻页，每5秒切换一次
	 */
	private Runnable topRunnable = new Runnable() {
		// Advances one page and wraps from the last advert to the first; with 3 adverts the pager
		// goes 0, 1, 2, 0. It reposts itself every 5 seconds until stopAuto removes it.
		@Override
		public void run() {
			if (topAdvertList == null || vp_advert_top == null) {

			} else {
				if (vp_advert_top.getCurrentItem() == topAdvertList.size() - 1) {
					vp_advert_top.setCurrentItem(0);
				} else {
					vp_advert_top.setCurrentItem(vp_advert_top.getCurrentItem() + 1);
				}
			}
			handler.postDelayed(this, 5000);
		}
	};
	private Runnable centerRunnable = new Runnable() {
		// Same rotation for the centre carousel, wrapping on the size of centerAdvertList.
		@Override
		public void run() {
			if (topAdvertList == null || vp_advert_center == null) {

			} else {
				if (vp_advert_center.getCurrentItem() == centerAdvertList.size() - 1) {
					vp_advert_center.setCurrentItem(0);
				} else {
					vp_advert_center.setCurrentItem(vp_advert_center.getCurrentItem() + 1);
				}
			}
			handler.postDelayed(this, 5000);
		}
	};
	/**
	 * Own Handler for the order poll, keeping its scheduling apart from the carousel timers.
	 */
	private Handler handlerOrder=new Handler();
	/**
	 * 每30秒刷新一次进行中的订单
	 */
	private Runnable runnable = new Runnable(){
		// Each run refreshes and reposts after 30 seconds; getIngOrder then replaces that posting
		// when a response arrives, leaving one pending run. Without a token getIngOrder returns
		// early and this repost alone keeps the cycle going.
		@Override
		public void run() {
			autoRefresh();
			handlerOrder.postDelayed(this, 30000);
		}
	};
	public void autoRefresh(){
		getIngOrder();// 获取进行中的订单
	}

	private void startOrderAuto(){
		// Cancels before posting, so calls never stack more than one pending poll.
		handlerOrder.removeCallbacks(runnable);
		handlerOrder.postDelayed(runnable, 30000);
	}

	public void stopOrderAuto(){
		handlerOrder.removeCallbacks(runnable);
	}
	/**
	 * 停止轮播图
	 */
	protected void stopAuto() {
		handler.removeCallbacks(topRunnable);
		handler.removeCallbacks(centerRunnable);
	}
	/**
	 * Stops both timers and the location client and unregisters from EventBus, so no timer,
	 * location or event callback runs against this fragment afterwards.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopAuto();
		stopOrderAuto();
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		// 注销EventBus
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Required by the tab strip listener; selection changes run no code here, and the page change
	 * callbacks below are empty too.
	 */
	@Override
	public void onEndTabSelected(String title, int index) {

	}

	@Override
	public void onStartTabSelected(String title, int index) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Pull-to-refresh returns to page 1 and reloads adverts, categories, the shop list, both
	 * preference sections and the order. Settings and platform activities are not reloaded, so
	 * getRecommend merges the pintaiHDList from the last load.
	 */
	@Override
	public void onRefresh() {
		page = 1;
		getAdvert();
		// 获取店铺分类
		getHomeShopTypes();
		getRecommend();
		getPreferenceGoodsList();
		getPreferenceShopList();
		getIngOrder();//获取进行中的订单
	}

	/**
	 * 加载更多
	 */
	private void loadMore() {
		// Paging is attempted only when more than 9 shops are loaded; with 20 shops on page 1 the
		// next request asks for page 2, while with 9 or fewer the flag is just cleared.
		if (dataBeanList.size() > 9) {
			++page;
			getRecommend();
		} else {
			smart_scrollView.setLoading(false);
		}
	}

	/**
	 * Rebuilds the centre carousel adapter with a click handler for each advert, attaches the
	 * indicator and restarts rotation.
	 */
	protected void setCenterData() {
		centerAdvertAdpter = new IntroductionVPAdapter(mContext, centerAdvertList,
				new IntroductionVPAdapter.OnIntroductionVPClickListener() {

					@Override
					public void onIntroductionClick(HomeAdvertBean.DataBean bean) {
						try {
							// Only adverts with isLink 1 act; any exception in this handler is
							// swallowed and the tap ignored.
							if (1 - bean.getIsLink() == 0) {
								if (LINK_TYPE.LINK_WEB == bean.getLinkType()) {
									Intent intent = new Intent(getActivity(), WebViewActivity.class);
									intent.putExtra("url", bean.getLink());
									intent.putExtra("title", bean.getDescs());
									intent.putExtra("isNet", 1);
									intent.putExtra("isShowBack", 1);
									intent.putExtra("needLocation", 0);
									startActivity(intent);
								}
								if (LINK_TYPE.LINK_SHOP == bean.getLinkType()) {
									if (bean.getShopInfo() != null) {
										Intent intent = new Intent(getActivity(), ShopActivity.class);
										intent.putExtra("shopId", bean.getLink());
										intent.putExtra("isDaodian", bean.getShopInfo().getIsDaoDian());
										intent.putExtra("isPeiSong", bean.getShopInfo().getIsPeiSong());
										intent.putExtra("shopName", bean.getShopInfo().getShopName());
										intent.putExtra("affiche", bean.getShopInfo().getAffiche());
										intent.putExtra("descs", bean.getShopInfo().getDescs());
										intent.putExtra("imageUrl", bean.getShopInfo().getImageUrl());
										intent.putExtra("isLike", bean.getShopInfo().getIsLike());
										intent.putExtra("type", 6);
										intent.putExtra("isWork", bean.getShopInfo().getIsWork());
										startActivity(intent);
									}
								}
								if (LINK_TYPE.LINK_SHOP_TYPE == bean.getLinkType()) {
									String lat = sharePreferenceUtils.getString("userSelectedLat", "");
									String lng = sharePreferenceUtils.getString("userSelectedLng", "");
									Intent intent = new Intent(getActivity(), ShopListActivity.class);
									// The link is read as a numeric category id; if it does not
									// parse, the id extra is left out and the rest of the intent
									// still goes out.
									try {
										intent.putExtra("id", Long.parseLong(bean.getLink()));
									} catch (Exception e) {
										e.printStackTrace();
									}
									intent.putExtra("lat", lat);
									intent.putExtra("lng", lng);
									// Province and city come from the advert itself, not from the
									// fragment state.
									intent.putExtra("provent", bean.getProvince());
									if (bean.getShopTypeInfo() != null) {
										intent.putExtra("name", bean.getShopTypeInfo().getName());
									} else {
										intent.putExtra("name", "");
									}
									intent.putExtra("city", bean.getCity());
									intent.putExtra("list", (Serializable) normalShopType);
									startActivity(intent);
								}
								if (LINK_TYPE.LINK_GOOD == bean.getLinkType()) {
									// Goods links are handed to setSingleGood, which does nothing
									// in this class.
									setSingleGood(bean);
								}
							}
						} catch (Exception e) {
						}
					}
				});
		vp_advert_center.setAdapter(centerAdvertAdpter);
		ci_advert_center.setViewPager(vp_advert_center);
		if (centerAdvertList != null && centerAdvertList.size() > 0) {
			// 轮播图
			startCenterPicAuto();
		}
	}

	/**
	 * Hook for goods-type advert links; empty here so a subclass can open a goods page.
	 */
	protected void setSingleGood(HomeAdvertBean.DataBean dataBean){}

	/**
	 * Same as setCenterData, for the top carousel and its list.
	 */
	protected void setHeadData() {
		topAdvertAdapter = new IntroductionVPAdapter(mContext, topAdvertList,
				new IntroductionVPAdapter.OnIntroductionVPClickListener() {

					@Override
					public void onIntroductionClick(HomeAdvertBean.DataBean bean) {
						try {
							if (1 - bean.getIsLink() == 0) {
								if (LINK_TYPE.LINK_WEB == bean.getLinkType()) {
									Intent intent = new Intent(getActivity(), WebViewActivity.class);
									intent.putExtra("url", bean.getLink());
									intent.putExtra("title", bean.getDescs());
									intent.putExtra("isNet", 1);
									intent.putExtra("isShowBack", 1);
									intent.putExtra("needLocation", 0);
									startActivity(intent);
								}
								if (LINK_TYPE.LINK_SHOP == bean.getLinkType()) {
									if (bean.getShopInfo() != null) {
										Intent intent = new Intent(getActivity(), ShopActivity.class);
										intent.putExtra("shopId", bean.getLink());
										intent.putExtra("isDaodian", bean.getShopInfo().getIsDaoDian());
										intent.putExtra("isPeiSong", bean.getShopInfo().getIsPeiSong());
										intent.putExtra("shopName", bean.getShopInfo().getShopName());
										intent.putExtra("affiche", bean.getShopInfo().getAffiche());
										intent.putExtra("descs", bean.getShopInfo().getDescs());
										intent.putExtra("imageUrl", bean.getShopInfo().getImageUrl());
										intent.putExtra("isLike", bean.getShopInfo().getIsLike());
										intent.putExtra("type", 6);
										intent.putExtra("isWork", bean.getShopInfo().getIsWork());
										startActivity(intent);
									}
								}
								if (LINK_TYPE.LINK_SHOP_TYPE == bean.getLinkType()) {
									String lat = sharePreferenceUtils.getString("userSelectedLat", "");
									String lng = sharePreferenceUtils.getString("userSelectedLng", "");
									Intent intent = new Intent(getActivity(), ShopListActivity.class);
									try {
										intent.putExtra("id", Long.parseLong(bean.getLink()));
									} catch (Exception e) {
										e.printStackTrace();
									}
									intent.putExtra("lat", lat);
									intent.putExtra("lng", lng);
									intent.putExtra("provent", bean.getProvince());
									if (bean.getShopTypeInfo() != null) {
										intent.putExtra("name", bean.getShopTypeInfo().getName());
									} else {
										intent.putExtra("name", "");
									}
									intent.putExtra("city", bean.getCity());
									intent.putExtra("list", (Serializable) normalShopType);
									startActivity(intent);
								}
								if (LINK_TYPE.LINK_GOOD == bean.getLinkType()) {
									setSingleGood(bean);
								}
							}
						} catch (Exception e) {
						}
					}
				});
		vp_advert_top.setAdapter(topAdvertAdapter);
		ci_advert_top.setViewPager(vp_advert_top);
		if (topAdvertList != null && topAdvertList.size() > 0) {
			// 轮播图
			startTopPicAuto();
		}
	}

	/**
	 * Converts dp to pixels with Tools.dip2px; the cast requires mGridViewPager to sit in a
	 * LinearLayout.
	 */
	private void setShopTypeHeight(int height) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mGridViewPager.getLayoutParams();
		layoutParams.height = Tools.dip2px(getActivity(), height);
		mGridViewPager.setLayoutParams(layoutParams);
	}

	/**
	 * Only in banner style "1": offsets up to the measured banner height keep a transparent header
	 * and status bar, larger ones use the primary colour. With height 400, y 250 stays transparent
	 * and y 450 turns coloured. Window flags are reapplied on every scroll event.
	 */
	@Override
	public void onScrollChanged(SmartScrollView scrollView, int x, int y, int oldx, int oldy) {

		// Toolbar透明度
		if ("1".equals(bannerShowType)) {
			if (y <= 0) {
				// 设置状态栏全透明
				ll_top.setBackgroundColor(Color.argb(0, 144, 151, 166));
				setImgTransparent((Activity) getActivity(), 1);
			} else if (y > 0 && y <= height) {

				ll_top.setBackgroundColor(Color.argb(0, 144, 151, 166));
				setImgTransparent((Activity) getActivity(), 1);
			} else {

				ll_top.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorPrimary));
				setImgTransparent((Activity) getActivity(), 2);
			}
		}

	}

	/**
	 * @param color
	 *            1，状态栏透明 2，状态栏为主题色
	 */
	public void setImgTransparent(Activity context, int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = context.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			if (color == 1) {
				window.setStatusBarColor(0x00000000);
			} else {
				window.setStatusBarColor(ContextCompat.getColor(getActivity(),R.color.colorPrimary));
			}
		}
		// On API 19 and 20 only the translucent status flag is added to the window attributes,
		// since setStatusBarColor needs API 21.
		if (Build.VERSION.SDK_INT >= 19) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = context.getWindow();
				View decorView = window.getDecorView();
				int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				decorView.setSystemUiVisibility(option);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(0x00000000);
			} else {
				Window window = context.getWindow();
				WindowManager.LayoutParams attributes = window.getAttributes();
				int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
				attributes.flags |= bits;
				window.setAttributes(attributes);
			}
		}
	}


	/**
	 * Backing list of the activity category adapter, refilled by getHomeShopTypes when hasStyle is
	 * "1".
	 */
	private List<ActivityBean.DataBean> dataBeans = new ArrayList<>();
	protected List<HuoDongImageListBean> imageListBeanList = new ArrayList<>();
	HomeGridViewV1Adapter normalShopTypeAdapter = null;
	HomeGridViewV1OneAdapter recommendShopTypeAdapter = null;
	// 普通
	protected List<HomeShopTypeBean.DataBean> normalShopType = new ArrayList<>();
	// 推荐
	protected List<HomeShopTypeBean.DataBean> recommendShopType = new ArrayList<>();
	// 推荐
	protected List<HomeShopTypeBean.DataBean> recommendShopType2 = new ArrayList<>();
	/**
	 * Backing lists of the special goods and special shop adapters, cleared and refilled in place
	 * by their loaders.
	 */
	private List<PreferenceGoodsListBean.DataBean> preferenceGoodsListBean = new ArrayList<>();
	private List<ModHomeShopHuodongBean.DataBean> preferenceShopListBean = new ArrayList<>();

	/**
	 * Turns a category entry into the generic doLink call. It returns for a null entry, for isLink
	 * or linkType rejected by ValidateUtil, or for isLink other than 1 (an isLink of 0 gives 1 − 0
	 * = 1 and stops here).
	 */
	private void doLink(final HomeShopTypeBean.DataBean dataBean) {
		if (dataBean == null) {
			return;
		}
		Integer isLink = dataBean.getIsLink();
		if (ValidateUtil.isNotAbsInteger(isLink)) {
			return;
		}
		if (1 - isLink != 0) {
			return;
		}

		Integer linkType = dataBean.getLinkType();
		if (ValidateUtil.isNotAbsInteger(linkType)) {
			// 无效的跳转类型
			return;
		}

		HomeShopTypeBean.DataBean.ShopInfoBean shopInfo = dataBean.getShopInfo();
		String link = dataBean.getLink();

		// Shop info is copied into the shared ShopInfoBean type; without source info the copy
		// stays a new empty bean, and a failed copy becomes null, which makes shop and shop home
		// links do nothing.
		ShopInfoBean shopInfo1 = new ShopInfoBean();
		if (shopInfo != null) {
			try {
				ObjectUtils.copyPropertiesExclude(shopInfo, shopInfo1);
			} catch (Exception e) {
				e.printStackTrace();
				shopInfo1 = null;
			}
		}

		doLink(dataBean.getId(), linkType, link,dataBean.getCode(),dataBean.getName(),dataBean.getDescs(),shopInfo1);
	}

	/**
	 * Dispatches by linkType to a web page, a shop, a category or service page, a shop home, or an
	 * activity page; any other type does nothing.
	 */
	private void doLink(
			final Long id, Integer linkType,
			String link,
			String code,
			String name,
			String descs,
			ShopInfoBean shopInfo
	) {
		if(ValidateUtil.isNull(linkType)){
			return;
		}
		switch (linkType) {
			case LINK_TYPE.LINK_WEB: {
				// Opens a network page titled with descs and tagged with the code.
				WebViewUtils.openNetWebView(getActivity(), link, descs, "",code);
				break;
			}
			case LINK_TYPE.LINK_SHOP: {
				// Shop links need shop info; the link itself is the shop id.
				if (shopInfo == null) {
					break;
				}
				Intent intent = new Intent(getActivity(), ShopActivity.class);
				intent.putExtra("shopId", link);
				intent.putExtra("isDaodian", shopInfo.getIsDaoDian());
				intent.putExtra("isPeiSong", shopInfo.getIsPeiSong());
				intent.putExtra("shopName", shopInfo.getShopName());
				intent.putExtra("affiche", shopInfo.getAffiche());
				intent.putExtra("descs", shopInfo.getDescs());
				intent.putExtra("imageUrl", shopInfo.getImageUrl());
				intent.putExtra("isLike", shopInfo.getIsLike());
				intent.putExtra("type", 6);
				intent.putExtra("isWork", shopInfo.getIsWork());
				startActivity(intent);
				break;
			}
			case LINK_TYPE.LINK_SHOP_TYPE: {
				// With a code, a login token is required first; without it the login screen opens
				// and nothing else happens.
				if (ValidateUtil.isNotNull(code)) {
					if (sharePreferenceUtils == null) {
						break;
					}
					String token = SharePreferenceMethodUtils.getAccessToken();
					if (ValidateUtil.isNull(token)) {
						LoginUtils.gotoLogin(getActivity());
						break;
					}
					switch (code) {
						// The first four service codes open local web pages sharing one query:
						// token, APP_CODE metadata, version=2, API host and language.
						case SHOP_TYPE_CODE.PAO_TUI: {
							String appCode = SysMetaDataUtils.getMetaData(getActivity(), "APP_CODE");
							String url =
									PaoTuiVersion.getPaotuiPath(mContext) + "/paotui.html?token="
											+ token + "&app=" + appCode + "&version=2&u="
											+ ApiConstants.base_host + "&lang="
											+ SharePreferenceMethodUtils
											.getSysSameLanguage();
							WebViewUtils.openLocalWebView(getActivity(), url, name, null, code);
							break;
						}
						case SHOP_TYPE_CODE.HUO_YUN: {
							String appCode = SysMetaDataUtils.getMetaData(getActivity(), "APP_CODE");
							String url =
									PaoTuiVersion.getPaotuiPath(mContext) + "/huoyun.html?token="
											+ token + "&app=" + appCode + "&version=2&u="
											+ ApiConstants.base_host + "&lang="
											+ SharePreferenceMethodUtils
											.getSysSameLanguage();
							WebViewUtils.openLocalWebView(getActivity(), url, name, null, code);
							break;
						}
						case SHOP_TYPE_CODE.DAI_GOU: {
							String appCode = SysMetaDataUtils.getMetaData(getActivity(), "APP_CODE");
							String url =
									PaoTuiVersion.getPaotuiPath(mContext) + "/daigou.html?token="
											+ token + "&app=" + appCode + "&version=2&u="
											+ ApiConstants.base_host + "&lang="
											+ SharePreferenceMethodUtils
											.getSysSameLanguage();
							WebViewUtils.openLocalWebView(getActivity(), url, name, null, code);
							break;
						}
						case SHOP_TYPE_CODE.BANG_BAN: {
							String appCode = SysMetaDataUtils.getMetaData(getActivity(), "APP_CODE");
							String url =
									PaoTuiVersion.getPaotuiPath(mContext) + "/bangban.html?token="
											+ token + "&app=" + appCode + "&version=2&u="
											+ ApiConstants.base_host + "&lang="
											+ SharePreferenceMethodUtils
											.getSysSameLanguage();
							WebViewUtils.openLocalWebView(getActivity(), url, name, null, code);
							break;
						}
						case SHOP_TYPE_CODE.TUAN_GOU: {
							// Group buying uses the stored location coordinates and city, not the
							// selected ones.
							String host = ApiConstants.base_host;
							String lat =
									sharePreferenceUtils.getString("userLocationLat", "");
							String lng =
									sharePreferenceUtils.getString("userLocationLng", "");
							String cityName =
									sharePreferenceUtils.getString("userLocationCity", "");
							String url = "tuangou_h5/index.html?app=&token=" + token + "&u="
									+ host + "&lat=" + lat + "&lng=" + lng + "&city=" + cityName;
							WebViewUtils.openLocalWebView(getActivity(), url, name);
							break;
						}
						case SHOP_TYPE_CODE.BIAN_MIN_XIN_XI: {

							// Passes an empty code both in the query and to the web view.
							String url = "bianminxinxi/index.html?isapp=1&token=" + token
									+ "&code=&u=" + ApiConstants.base_host;
							WebViewUtils.openLocalWebView(getActivity(), url, name, null, "");
							break;
						}
						case SHOP_TYPE_CODE.TUIJIAN: {
							if (sharePreferenceUtils == null) {
								break;
							}
							// Opens the share red packet page for the share user name with the
							// token.
							if (ValidateUtil.isNotNull(token)) {
								String shareUserName = SharePreferenceMethodUtils.getShareUserName();
								WebViewUtils.openShareRedPacket(getActivity(),shareUserName,token);
							} else {
								LoginUtils.gotoLogin(getActivity());
							}
							break;
						}
						case SHOP_TYPE_CODE.YIJIANFANKUI: {
							Intent feedBackIntent = new Intent(getActivity(), FeedBackActivity.class);
							startActivity(feedBackIntent);
							break;
						}
						default: {
							// Unlisted codes open the shop list for this category, with
							// normalShopType as the category list.
							String lat = sharePreferenceUtils.getString("userSelectedLat", "");
							String lng = sharePreferenceUtils.getString("userSelectedLng", "");
							Intent intent = new Intent(getActivity(), ShopListActivity.class);
							intent.putExtra("id", id);
							intent.putExtra("lat", lat);
							intent.putExtra("lng", lng);
							intent.putExtra("provent", provent);
							intent.putExtra("name", name);
							intent.putExtra("city", city);
							intent.putExtra("list", (Serializable) normalShopType);
							startActivity(intent);
							break;
						}
					}
				} else {
					// Without a code the shop list opens with no login check.
					String lat = sharePreferenceUtils.getString("userSelectedLat", "");
					String lng = sharePreferenceUtils.getString("userSelectedLng", "");

					Intent intent = new Intent(getActivity(), ShopListActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("lat", lat);
					intent.putExtra("lng", lng);
					intent.putExtra("provent", provent);
					intent.putExtra("name", name);
					intent.putExtra("city", city);
					intent.putExtra("list", (Serializable) normalShopType);
					startActivity(intent);
				}
				break;
			}
			// Type 5 opens the shop home screen with a subset of the shop extras; it also needs
			// shop info.
			case 5: {
				if (shopInfo == null) {
					break;
				}
				Intent intent = new Intent(getActivity(), ShopHomeActivity.class);
				intent.putExtra("shopId", link);
				intent.putExtra("isDaodian", shopInfo.getIsDaoDian());
				intent.putExtra("isPeiSong", shopInfo.getIsPeiSong());
				intent.putExtra("shopName", shopInfo.getShopName());
				intent.putExtra("affiche", shopInfo.getAffiche());
				intent.putExtra("descs", shopInfo.getDescs());
				startActivity(intent);
				break;
			}
			case LINK_TYPE.LINK_SHOP_TYPE_V2: {
				// 活动页面
				if(ValidateUtil.isNotNull(code)){
					// Only the ACTIVE code is handled; a missing FILE_PATH metadata value returns
					// without opening anything.
					switch (code){
						case SHOP_TYPE_CODE.ACTIVE:
							String fileValue = SysMetaDataUtils.getMetaData(getActivity(), "FILE_PATH");
							if (ValidateUtil.isNull(fileValue)){
								return;
							}
							String lat = "";
							String lng = "";
							String token= "";
							// Without preferences the page still opens with empty coordinates and
							// token.
							if (sharePreferenceUtils != null) {
								lat = sharePreferenceUtils.getString("userSelectedLat", "");
								lng = sharePreferenceUtils.getString("userSelectedLng", "");
								token = SharePreferenceMethodUtils.getAccessToken();
							}
							StringBuilder stringBuilder = new StringBuilder();
							// Values are appended in order, so an id of 12 ends the query with
							// "&id=12".
							stringBuilder.append("lele_active_h5/index.html")
									.append("?token=")
									.append(token)
									.append("&app="+fileValue)
									.append("&city="+city)
									.append("&lat="+lat)
									.append("&lng="+lng)
									.append("&id="+id);
							WebViewUtils.openLocalWebView(getActivity(), stringBuilder.toString(), name);
							break;
					}
				}
				break;
			}
			default:
				break;
		}
	}
}
