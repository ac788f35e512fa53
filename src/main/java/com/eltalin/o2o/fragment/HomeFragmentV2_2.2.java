package com.eltalin.o2o.fragment;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.common.navigationTabStrip.NavigationTabStrip;
import com.common.sys.SysMetaDataUtils;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.common.view.LoadListView;
import com.eltalin.baidushenghuo.adapter.IntroductionVPAdapter;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.CircleImageView;
import com.eltalin.baidushenghuo.views.GridViewPager.GridViewPager;
import com.eltalin.baidushenghuo.views.MyRefreshLayout;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.utils.ColorUtil;
import com.eltalin.common.widget.CircleIndicator;
import com.eltalin.common.widget.MyGridView;
import com.eltalin.o2o.widget.TimeGoodsView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeIndustryView;
import java.util.ArrayList;
import java.util.List;

/**
 * Home screen fragment. Most content sits in header views of one LoadListView, and the class
 * itself is the click, refresh, tab, page-change, load-more and banner-click listener.
 */
public class HomeFragmentV2_2 extends BaseFragment implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, NavigationTabStrip.OnTabStripSelectedIndexListener,
		ViewPager.OnPageChangeListener, LoadListView.ILoadListener ,IntroductionVPAdapter.OnIntroductionVPClickListener{

	private String bannerShowType;
	private CircleIndicator ci_advert_center;
	private CircleIndicator ci_advert_top;
	private EgglaHomeIndustryView ehEhiv;
	private EditText et_search_content;
	private MyGridView gridview2;
	private MyGridView gv_normal_shop_type;
	private MyGridView gv_recommend_shop_type;
	private TextView headerLocationEtSearchContent;
	private LinearLayout headerLocationLlEdit;
	private LinearLayout headerLocationLlSearch;
	private TextView headerLocationTvLocation;
	private ImageView image_tuijian1;
	private ImageView image_tuijian2;
	private ImageView image_tuijian3;
	private CircleIndicator indicator_introduction_bottom;
	private ImageView iv_jian;
	private ImageView iv_main_right;
	private CircleImageView iv_order_head;
	private CircleImageView iv_order_head2;
	private ImageView iv_shop_car;
	private ImageView iv_zeng;
	private View list_header;
	private View list_header_2;
	private LinearLayout llCountryShop;
	private LinearLayout llNearbuyShop;
	private LinearLayout ll_affiche;
	private LinearLayout ll_allshaixuan_float;
	private LinearLayout ll_collapse;
	private LinearLayout ll_comprehensive_float;
	private LinearLayout ll_edit;
	private LinearLayout ll_home_type1;
	private LinearLayout ll_loading;
	private LinearLayout ll_nearby_shop;
	private LinearLayout ll_not_data;
	private LinearLayout ll_order_status;
	private LinearLayout ll_order_status2;
	private LinearLayout ll_shaixuan;
	private LinearLayout ll_shaixuan_float;
	private LinearLayout ll_special_shop;
	private LinearLayout ll_top;
	private LinearLayout ll_tuijian;
	private View location_header;
	public LoadListView lv_recommend_shop;
	private View mFooterView;
	private GridViewPager mGridViewPager;
	private MyRefreshLayout mSwipeLayout;
	private TextView marqueeTv;
	private View noDataView;
	private LinearLayout rl_activity_title;
	private RelativeLayout rl_home_bottom_advert;
	private RelativeLayout rl_home_center_advert;
	private RelativeLayout rl_home_top_advert;
	private RecyclerView rl_huodong;
	private RecyclerView rv_Special_shop;
	private TextView shoppingNum;
	private TimeGoodsView timeGoodsView;
	private TextView tvCountryShop;
	private TextView tvNearbuyShop;
	private TextView tv_comprehensive;
	private TextView tv_jian;
	private TextView tv_location;
	private TextView tv_notice;
	private TextView tv_off;
	private TextView tv_order_status_name;
	private TextView tv_order_time;
	private TextView tv_peisong;
	private TextView tv_peisong_float;
	private TextView tv_shaixuan;
	private TextView tv_view;
	private TextView tv_xiaoliang;
	private TextView tv_xiaoliang_float;
	private TextView tv_zeng;
	private View view;
	private ViewPager viewpager_bottom;
	private ViewPager vp_advert_center;
	private ViewPager vp_advert_top;
	private String size = "5";
	private int height =0;
	/**
	 * Starts empty rather than null, so onClickMore does nothing until the list is filled.
	 */
	private List<HomeShopTypeBean.DataBean> normalShopType = new ArrayList<>();

	private void initView() {
		// These views are inflated without a parent. Their findViewById lookups below depend on
		// this running first.
		mFooterView = View.inflate(getActivity(), com.eltalin.soudian.R.layout.view_bottm, null);
		noDataView = View.inflate(getActivity(), com.eltalin.soudian.R.layout.fragment_home_no_shop_v2, null);
		list_header = View.inflate(getActivity(), com.eltalin.soudian.R.layout.fragment_home_head_v2, null);
		list_header_2 = View.inflate(getActivity(), com.eltalin.soudian.R.layout.fragment_home_head_v2_2, null);
		tv_location = (TextView) view.findViewById(com.eltalin.soudian.R.id.txt_location);

		// On a light primary colour the location text switches to black so it stays readable.
		if (ColorUtil.isLightRGB(getResources().getColor(com.mobile.auth.R.color.colorPrimary))){
			tv_location.setTextColor(getResources().getColor(com.eltalin.common.R.color.black));
		}


		ll_top = (LinearLayout) view.findViewById(com.eltalin.soudian.R.id.ll_top);
		llNearbuyShop = (LinearLayout) list_header.findViewById(com.eltalin.soudian.R.id.ll_nearbuy_shop);
		llCountryShop = (LinearLayout) list_header.findViewById(com.eltalin.soudian.R.id.ll_country_shop);
		tvNearbuyShop = (TextView) list_header.findViewById(com.eltalin.soudian.R.id.tv_nearbuy_shop);
		tvCountryShop = (TextView) list_header.findViewById(com.eltalin.soudian.R.id.tv_country_shop);
		String showSpecialShop = SharePreferenceMethodUtils.getShowSpecialShop();
		// Only the value "1" shows the country-shop entry. The click listeners for both the nearby
		// and the country entry are registered only in that case.
		if (ValidateUtil.isNotNull(showSpecialShop) && showSpecialShop.equals("1")){
			llCountryShop.setVisibility(View.VISIBLE);
			llCountryShop.setOnClickListener(this);
			llNearbuyShop.setOnClickListener(this);
		}else {
			llCountryShop.setVisibility(View.GONE);
		}

		ll_edit = (LinearLayout) view.findViewById(com.eltalin.soudian.R.id.ll_edit);
		et_search_content = (EditText) view.findViewById(com.eltalin.soudian.R.id.et_search_content);
		iv_main_right = (ImageView) view.findViewById(com.eltalin.soudian.R.id.iv_main_right);
		lv_recommend_shop = (LoadListView) view.findViewById(com.eltalin.soudian.R.id.listview);
		mSwipeLayout = (MyRefreshLayout) view.findViewById(com.eltalin.soudian.R.id.sr_manage);
		tv_order_status_name = (TextView) view.findViewById(com.eltalin.soudian.R.id.tv_order_status_name);
		tv_order_time = (TextView) view.findViewById(com.eltalin.soudian.R.id.tv_order_time);
		iv_order_head = (CircleImageView) view.findViewById(com.eltalin.soudian.R.id.iv_order_head);
		iv_order_head2 = (CircleImageView) view.findViewById(com.eltalin.soudian.R.id.iv_order_head2);
		ll_order_status = (LinearLayout) view.findViewById(com.eltalin.soudian.R.id.ll_order_status);
		ll_order_status2 = (LinearLayout) view.findViewById(com.eltalin.soudian.R.id.ll_order_status2);
		ll_collapse = (LinearLayout) view.findViewById(com.eltalin.soudian.R.id.ll_collapse);
		String isHomeSearchTwoLines = SharePreferenceMethodUtils.getIsHomeSearchTwoLines();
		// In two-line mode the location and search header is added first, so it sits above
		// list_header. Its fields stay null otherwise, which is why the later block repeats this
		// same check before using them.
		if (ValidateUtil.isNotNull(isHomeSearchTwoLines) && isHomeSearchTwoLines.equals("1")) {
			location_header = View.inflate(getActivity(), com.eltalin.soudian.R.layout.fragement_home_headerlocation, null);
			headerLocationTvLocation = (TextView) location_header.findViewById(com.eltalin.soudian.R.id.header_location_tv_location);
			headerLocationLlSearch = (LinearLayout) location_header.findViewById(com.eltalin.soudian.R.id.header_location_ll_search);
			headerLocationLlEdit = (LinearLayout) location_header.findViewById(com.eltalin.soudian.R.id.header_location_ll_edit);
			headerLocationEtSearchContent = (TextView) location_header.findViewById(com.eltalin.soudian.R.id.header_location_et_search_content);
			lv_recommend_shop.addHeaderView(location_header);
		}
		// Header order matters. list_header_2 must come after list_header, because the scroll
		// logic reads list_header_2's top to place the floating filter bar.
		lv_recommend_shop.addHeaderView(list_header);
		lv_recommend_shop.addHeaderView(list_header_2);
		lv_recommend_shop.setInterface(this);
		ll_nearby_shop = (LinearLayout) list_header.findViewById(com.eltalin.soudian.R.id.ll_nearby_shop);
		ll_special_shop = (LinearLayout) list_header.findViewById(com.eltalin.soudian.R.id.ll_special_shop);
		tv_jian = (TextView) list_header.findViewById(com.eltalin.soudian.R.id.tv_jian);
		tv_zeng = (TextView) list_header.findViewById(com.eltalin.soudian.R.id.tv_zeng);
		tv_off = (TextView) list_header.findViewById(com.eltalin.soudian.R.id.tv_off);
		rv_Special_shop = (RecyclerView) list_header.findViewById(com.eltalin.soudian.R.id.rv_Special_shop);
		marqueeTv = (TextView) list_header.findViewById(com.eltalin.soudian.R.id.marqueeTv);
		tv_notice = (TextView) list_header.findViewById(com.eltalin.soudian.R.id.tv_notice);
		shoppingNum = (TextView) list_header.findViewById(com.eltalin.soudian.R.id.shoppingNum);
		tv_view = (TextView) list_header.findViewById(com.eltalin.soudian.R.id.tv_view);
		image_tuijian1 = (ImageView) list_header.findViewById(com.eltalin.soudian.R.id.image_tuijian1);
		image_tuijian2 = (ImageView) list_header.findViewById(com.eltalin.soudian.R.id.image_tuijian2);
		image_tuijian3 = (ImageView) list_header.findViewById(com.eltalin.soudian.R.id.image_tuijian3);
		ll_tuijian = (LinearLayout) list_header.findViewById(com.eltalin.soudian.R.id.ll_tuijian);
		ehEhiv =(EgglaHomeIndustryView) list_header.findViewById(com.eltalin.soudian.R.id.eh_ehiv);
		iv_shop_car = (ImageView) list_header.findViewById(com.eltalin.soudian.R.id.iv_shop_car);
		iv_jian = (ImageView) list_header.findViewById(com.eltalin.soudian.R.id.iv_jian);
		iv_zeng = (ImageView) list_header.findViewById(com.eltalin.soudian.R.id.iv_zeng);
		vp_advert_top = (ViewPager) list_header.findViewById(com.eltalin.soudian.R.id.viewpager);
		ci_advert_top = (CircleIndicator) list_header.findViewById(com.eltalin.soudian.R.id.indicator_introduction);
		vp_advert_center = (ViewPager) list_header.findViewById(com.eltalin.soudian.R.id.viewpager_center);
		viewpager_bottom = (ViewPager) list_header.findViewById(com.eltalin.soudian.R.id.viewpager_bottom);
		ci_advert_center = (CircleIndicator) list_header.findViewById(com.eltalin.soudian.R.id.indicator_introduction_center);
		indicator_introduction_bottom = (CircleIndicator) list_header.findViewById(com.eltalin.soudian.R.id.indicator_introduction_bottom);
		rl_home_top_advert = (RelativeLayout) list_header.findViewById(com.eltalin.soudian.R.id.rl_home_top_advert);
		rl_home_center_advert = (RelativeLayout) list_header.findViewById(com.eltalin.soudian.R.id.rl_home_center_advert);
		rl_home_bottom_advert = (RelativeLayout) list_header.findViewById(com.eltalin.soudian.R.id.rl_home_bottom_advert);
		rl_activity_title = (LinearLayout) list_header.findViewById(com.eltalin.soudian.R.id.rl_activity_title);
		ll_home_type1 = (LinearLayout) list_header.findViewById(com.eltalin.soudian.R.id.ll_home_type1);
		ll_not_data = (LinearLayout) list_header.findViewById(com.eltalin.soudian.R.id.ll_not_data);
		ll_loading = (LinearLayout) list_header.findViewById(com.eltalin.soudian.R.id.ll_loading);
		ll_affiche = (LinearLayout) list_header.findViewById(com.eltalin.soudian.R.id.ll_affiche);
		gv_normal_shop_type = (MyGridView) list_header.findViewById(com.eltalin.soudian.R.id.gridview);
		gv_recommend_shop_type = (MyGridView) list_header.findViewById(com.eltalin.soudian.R.id.gridview1);
		mGridViewPager = (GridViewPager) list_header.findViewById(com.eltalin.soudian.R.id.mGridViewPager);
		gridview2 = (MyGridView) list_header.findViewById(com.eltalin.soudian.R.id.gridview2);
		rl_huodong = (RecyclerView) list_header.findViewById(com.eltalin.soudian.R.id.rl_huodong);
		ll_shaixuan = (LinearLayout) list_header_2.findViewById(com.eltalin.soudian.R.id.ll_shaixuan);
		tv_comprehensive = (TextView) list_header_2.findViewById(com.eltalin.soudian.R.id.tv_comprehensive);
		tv_xiaoliang = (TextView) list_header_2.findViewById(com.eltalin.soudian.R.id.tv_xiaoliang);
		tv_peisong = (TextView) list_header_2.findViewById(com.eltalin.soudian.R.id.tv_peisong);
		tv_shaixuan = (TextView) list_header_2.findViewById(com.eltalin.soudian.R.id.tv_shaixuan);
		timeGoodsView = (TimeGoodsView) list_header.findViewById(com.eltalin.soudian.R.id.timeGoodsView);

		ll_shaixuan_float = (LinearLayout) view.findViewById(com.eltalin.soudian.R.id.ll_shaixuan_float);
		ll_comprehensive_float = (LinearLayout) view.findViewById(com.eltalin.soudian.R.id.ll_comprehensive_float);
		tv_xiaoliang_float = (TextView) view.findViewById(com.eltalin.soudian.R.id.tv_xiaoliang_float);
		tv_peisong_float = (TextView) view.findViewById(com.eltalin.soudian.R.id.tv_peisong_float);
		ll_allshaixuan_float = (LinearLayout) view.findViewById(com.eltalin.soudian.R.id.ll_allshaixuan_float);
		vStatusbar = view.findViewById(com.eltalin.soudian.R.id.v_statusbar);

		// Equivalent to getSysVersion(...) == 2. The status bar height is added only for that
		// version.
		if (2-SysMetaDataUtils.getSysVersion(getContext())==0){

			addStatusBarHeight2StatusView();
		}

		// Any value other than "1", null included, fixes the top advert area at 153 dp converted
		// to pixels.
		if (!"1".equals(bannerShowType)){//有没有顶部图的样式
			ViewGroup.LayoutParams layoutParams = rl_home_top_advert.getLayoutParams();
			layoutParams.height = sysCommon.dip2px(getActivity(),153.0F);
			rl_home_top_advert.setLayoutParams(layoutParams);
		}

		initTopIcon();
		tv_location.setOnClickListener(this);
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
		ll_comprehensive_float.setOnClickListener(this);
		tv_xiaoliang_float.setOnClickListener(this);
		tv_peisong_float.setOnClickListener(this);
		ll_allshaixuan_float.setOnClickListener(this);
	
		ll_order_status.setOnClickListener(this);
		ll_collapse.setOnClickListener(this);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorSchemeResources(com.eltalin.common.R.color.holo_blue_bright, com.eltalin.common.R.color.holo_green_light, com.eltalin.common.R.color.holo_orange_light, com.eltalin.common.R.color.holo_red_light);
		
		// The search field cannot take focus or show a cursor, so a tap reaches the click listener
		// instead of opening the keyboard.
		et_search_content.setCursorVisible(false);
		et_search_content.setFocusable(false);
		et_search_content.setFocusableInTouchMode(false);
		timeGoodsView.setOnClickMoreListener(new TimeGoodsView.OnClickMoreListener() {
			@Override
			public void onClickMore() {
				// Every shop type with isLink 1, id 1 and linkType 3 gets doLink, so duplicates of
				// that type link more than once. An empty list does nothing.
				if (normalShopType != null && normalShopType.size() > 0) {
					for (int x=0; x<normalShopType.size(); x++) {
						HomeShopTypeBean.DataBean dataBean = normalShopType.get(x);
						// Each entry is guarded on its own, so an exception on one entry does not
						// stop the loop over the rest.
						try{
							if (dataBean.getIsLink()==1&&dataBean.getId()==1&&dataBean.getLinkType()==3){
								doLink(normalShopType.get(x));
							}
						}catch (Exception e){

						}
					}
				}
			}
		});

		//两行搜索样式：定位和搜索栏位于列表头部，滑动时切换顶部栏和悬浮筛选栏
		if (ValidateUtil.isNotNull(isHomeSearchTwoLines) && isHomeSearchTwoLines.equals("1")) {
			headerLocationLlEdit.setOnClickListener(this);
			headerLocationTvLocation.setOnClickListener(this);
			headerLocationEtSearchContent.setOnClickListener(this);
			// Scroll handling exists only in two-line search mode. Otherwise neither ll_top nor
			// the floating filter bar is toggled here.
			lv_recommend_shop.setOnScrollListener(new LoadListView.OnScrollListener() {
				//按item位置记录每个item的高度和top
				private SparseArray recordSp = new SparseArray(0);
				private int mCurrentfirstVisibleItem = 0;

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					mCurrentfirstVisibleItem = firstVisibleItem; //当前第一个item的位置
					View firstView = view.getChildAt(0); //获取listview的第一个可见元素
					if (null != firstView) {
						ItemRecod itemRecod = (ItemRecod) recordSp.get(firstVisibleItem);//通过当前第一个位置从sparseArray取对应的item
						if (null == itemRecod) {
							itemRecod = new ItemRecod();
						}
						itemRecod.height = firstView.getHeight(); //获得view的高度
						itemRecod.top = firstView.getTop();//获得该view相对listview顶部的位置
						// append overwrites the entry for a position, so each record always holds
						// the latest height and top measured while that item was first visible.
						recordSp.append(firstVisibleItem, itemRecod);//储存每个view的高度数据
						// The ListView exposes no scroll offset for this, so it is rebuilt from
						// the recorded item heights.
						int h = getScrollY();//获取listview滑动的距离（不能直接获取到,只能这么来）
						int d =headerLocationTvLocation.getHeight();
						int gd = list_header_2.getTop();
						int radde = headerLocationLlSearch.getHeight();
						// The floating filter bar shows once the in-list filter header's top
						// reaches the search bar's height. Example: a search bar 120 px tall and a
						// header top of 100 px shows it.
						if (gd <= radde) {//筛选栏滑到搜索栏下方时显示悬浮筛选栏
							// Visibility is only set when it changes, because this runs on every
							// scroll callback.
							if (ll_shaixuan_float.getVisibility() == View.GONE){
								ll_shaixuan_float.setVisibility(View.VISIBLE);
							}
						} else {
							if (ll_shaixuan_float.getVisibility() == View.VISIBLE){
								ll_shaixuan_float.setVisibility(View.GONE);
							}
						}

						// The top bar shows once the scrolled distance reaches the location text's
						// height, when the in-list location row has scrolled away.
						if (h >= d) {//滑过定位栏时显示顶部栏
							if (ll_top.getVisibility() == View.GONE){
								ll_top.setVisibility(View.VISIBLE);
							}
						} else {
							if (ll_top.getVisibility() == View.VISIBLE){
								ll_top.setVisibility(View.GONE);
							}
						}
					}
				}

				/**
				 * 获取scrollY值：已滑过item的高度之和减去当前第一个item的top
				 * @return 滑动距离
				 */
				private int getScrollY() {
					int height = 0;
					// Sums the recorded heights of the items above the first visible one.
					// Positions never recorded as first visible, as in a fast fling, add 0, so the
					// result can come out low.
					for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
						ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
						if (null != itemRecod) {
							height += itemRecod.height;
						}
					}
					ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
					if (null == itemRecod) {
						// No record for the current position gives top 0, so the sum alone is
						// returned.
						itemRecod = new ItemRecod();
					}
					// Example: items 0 and 1 recorded at 300 and 200 px, and item 2 first visible
					// with top -50, give 500 - (-50) = 550 px scrolled.
					return height - itemRecod.top;
				}

				// Per-position measurement. Both values default to 0 until the item has been seen
				// as first visible.
				class ItemRecod {
					int height = 0;//默认高度
					int top = 0;
				}

			});
		}
	}



}
