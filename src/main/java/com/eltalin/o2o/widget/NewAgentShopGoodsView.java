/*
 * Shows one square shop's goods as a horizontal category strip above a two-column goods grid, and
 * keeps the local cart database, a bound bottom cart view and other screens in step. Callers set
 * the square id first, then call setPreInfo, which builds the adapters, and then bindView, before
 * initShopInfo or any cart change, since those paths call the cart view directly. A goods response
 * fills goodsList, builds categoryList from it in order, and selecting a category swaps the grid
 * to the goods group at that position. Cart changes from the adapter, the cart view or EventBus
 * pass through getHasBuyCount when a purchase limit type applies and then through updateGoods,
 * which rebuilds a ShopCarBean from the product plus this view's shop fields, saves it and
 * rebroadcasts event 51. Cart view updates come back through updateGoodsListNum, which refreshes
 * per-goods counts and per-category totals.
 */
package com.eltalin.o2o.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.HasBuyCountBean;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.goods.ShowSpecsGoodsPopWindowsUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.order.OrderSureActivityV2;
import com.eltalin.o2o.activity.shop.EgglaShoppCarActivity;
import com.eltalin.o2o.adapter.GoodsAdapterV2;
import com.eltalin.o2o.adapter.ShopCategoryHListAdapter;
import com.eltalin.o2o.adapter.UbuyNewGoodsAdapter;
import com.eltalin.o2o.bean.ShopCategoryBean;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.MeUtils;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.o2o.widget.shopcar.PinDanShopCarView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Acts as its own click listener; only the category icon is registered inside this class, while
 * onClick also has branches for the submit and address-choice ids.
 */
public class NewAgentShopGoodsView extends FrameLayout implements View.OnClickListener{
	private ImageView img_categoryrighticon;
	private RecyclerView rv_category;
	private RecyclerView rvGoods;
	private FrameLayout animation_viewGroup;
	private LinearLayout ll_empty;
	private LinearLayout ll_goods;
	private RelativeLayout.LayoutParams mListsParams;
	private RelativeLayout ll_ll;
	private LinearLayout ll_loading;
	private PinDanShopCarView shopcarview;
	private TextView tv_loading;




	private ShopCarDialog shopcardialog;
	private SharePreferenceUtils sharePreferenceUtils;
	/**
	 * Delivery and in-store flags copied from shop info and handed to the adapter, cart beans and
	 * order page; isPeisong is compared with 1 when deciding the fee text.
	 */
	private int isPeisong = 0;
	private int isDaodian = 0;
	/**
	 * shopId comes from setPreInfo and is replaced by initShopInfo; getCategoryList needs it above
	 * 0. schoolId stays null unless a non-empty id is stored in preferences.
	 */
	private Long shopId,schoolId;
	private String shopName = "", shopNameLang = "";
	private String type = "";
	private UbuyNewGoodsAdapter goodsAdapter;
	private boolean isArriveDeliveryPrice = false;
	private ShopCategoryHListAdapter categoryAdapter;
	private String deliveryId = "";
	private String shoplng = "0" ;
	private String shoplat = "0";
	private int number = 0;
	private boolean isClean = false;
	/**
	 * Filled and cleared in place so categoryAdapter and the category dialog keep seeing the same
	 * list object; one entry per non-null group of goodsList, in the same order.
	 */
	private List<ShopCategoryBean> categoryList = new ArrayList<>();
	/**
	 * Groups from the last goods response; selectCategory indexes it with the category position,
	 * so the two lists line up only while no group is null.
	 */
	private List<GoodsBean.DataBean> goodsList = new ArrayList<>();
	private List<ShopCarBean> shopCarDBList = new ArrayList<>();
	/**
	 * Cart keys in this class have the form "goodsId,specsId", as built in updateGoodsListNum.
	 */
	private HashMap<String, ShopCarBean> dbSpecsMap = new HashMap<>();
	private int count = 0;
	private double sum = 0.0;
	private double tablewarePrice = 0;
	private String username = "";
	private Double startfree = 0.0;
	private Double shopYunfei = 0.0;
	private String yunfei = "";
	private int isWork = 1;
	private double packetPrice = 0;
	private int hasOrder = 1;
	private Integer hasCanJu = 0;
	private Double canJuPrice = 0.0;
	private Integer isAppointment = 0;
	private Integer appointAfterDate = 0;
	private String appointAfterTime = "";
	private Double freeYunFei=0.0;//0元起配送商家免配送费
	private Double freeYunFeiMoney= 0.0;//0元起配送商家免配送费,商家配置的起镇金额
	private Double fixedCost= 0.0;//0元起配送商家免配送费,起配送里程基础费用
	private Double withinDistance = 0.0;//0元起配送商家免配送费,起配送的公里数
	private Double oneKmCost= 0.0;//0元起配送商家免配送费,超出起配送里程后的每公里费用
	private Double distancePrice = 0.0;//自定义距离费用的商家
	private Long expectDeliveryTime = 0L ; //商家预计出货时间
	private String schoolName="";
	private String phone;
	private String name;
	private Long agentId = 0L;
	private String shopPhone ="";
	private String jsonInfo="";
	private OPERATING_DATA operatingUtils = null ;
	private OperatingSubmitUtils submitUtils = null ;
	private Dialog categoryDialog;
	/**
	 * Handler created on the constructing thread; selectCategory sends message 0 so the category
	 * strip redraws on a later loop pass, and bindView posts delayed count syncs through it.
	 * handleMessage expects categoryAdapter to exist already.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			categoryAdapter.notifyDataSetChanged();
		}
	};
	private String fixedWeightCost;
	private String withinWeight;
	private String oneKgWeightCost;

	private Activity activity;
	private ArrayList<ShopCategoryBean> mustSelectCategorys = new ArrayList<>();
	/**
	 * Field initializers run in declaration order, so this starts as appointAfterDate's value, 0;
	 * initShopInfo replaces it with the shop's setting, using 0 for null.
	 */
	private Integer isSupportMuchShopOrder = appointAfterDate;//是否支持多店铺下单
	/**
	 * Index shared by categoryList and goodsList; 0 matches the first category that showGoodsList
	 * marks selected.
	 */
	private int currentCategoryPos = 0;
	private String squareId;

	public NewAgentShopGoodsView(Context context) {
		this(context, null);
	}

	public NewAgentShopGoodsView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	/**
	 * Registers for EventBus before inflating; init then needs the inflated layout for its
	 * findViewById calls. When the context is not an Activity, activity stays null and that null
	 * reaches the goods adapter and the spec popup.
	 */
	public NewAgentShopGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		EventBus.getDefault().register(this);
		View.inflate(context, R.layout.view_ubuyshopgoods, this);
		if (context instanceof Activity){
			activity = (Activity)context;
		}
		init();
	}

	/**
	 * Returns the goods grid found in initView.
	 */
	public RecyclerView getGoodsListView(){
		return rvGoods;
	}

	//distancePrice用于判断是否是自定义计价方式计算配送费
	public void setPreInfo(Long shopId ,Double distancePrice ,int isWork){
		// initData runs on every call: the goods adapter is built only the first time, while the
		// category adapter and its listeners are replaced each time. The goods request is sent
		// only if setSquareId ran earlier.
		this.shopId = shopId;
		this.distancePrice = distancePrice;
		this.isWork = isWork;
		initData();
		getCategoryList();//请求商品分类
		getSettings();
	}
	/**
	 * Only stores the id; nothing reloads, so it must be set before setPreInfo or initShopInfo for
	 * goods to load.
	 */
	public void setSquareId(String squareId){
		this.squareId = squareId;
	}


	private void initListener() {
		img_categoryrighticon.setOnClickListener(this);
	}

	/**
	 * Cleared when the user taps or touches the category strip or picks from the category dialog.
	 */
	private boolean isScroll = true;

	/**
	 * Connects the cart view's dialog to the same cart paths the goods adapter uses. The
	 * two-argument callback saves straight away; the three-argument one does anything only when
	 * the product has a limit type, so a product without one is dropped on that path.
	 */
	public void bindView(PinDanShopCarView shopcarview,ShopCarDialog shopcardialog) {
		this.shopcarview = shopcarview;
		this.shopcardialog = shopcardialog;
		shopcarview.bindDialog(shopcardialog, new onCallBackListener() {
			@Override
			public void updateProduct(ShopCarBean product, int op) {
				updateGoods(product, op,true);
			}

			@Override
			public void updateProduct(ShopCarBean product, int op,boolean isHttp) {
				// A null canBuyType means no limit query and no save from this callback.
				if (product.getCanBuyType() != null){
					getHasBuyCount(product,product.getCanBuyType(), op);
				}
			}

			@Override
			public void delShop(Long shopId) {

			}
		});

		this.shopcarview.setUpdateGoodsListener(new PinDanShopCarView.UpdateGoodsListener() {
			@Override
			public void onUpdate(HashMap<String, ShopCarBean> dbGoodsMap, List<ShopCarBean> dbList) {
				// Runs the count sync 400 ms later on the handler's thread rather than inside the
				// cart view's callback.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						updateGoodsListNum(dbGoodsMap);
					}
				}, 400);
			}
		});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The constructor has already registered this view, and EventBus 2 throws if the same
		// subscriber registers twice, so the check makes first attachment and every re-attach both
		// work.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Registration happens in the constructor and again on each re-attach, so a view that is
		// detached and attached again keeps receiving events.
		EventBus.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}


	/**
	 * A stored school id that is not a plain number makes Long.parseLong throw. initView runs
	 * before initListener because the listener needs the category icon view.
	 */
	private void init() {
		sharePreferenceUtils = new SharePreferenceUtils(getContext());
		submitUtils = new OperatingSubmitUtils();
		username = SharePreferenceMethodUtils.getShareUserName();
		if (!TextUtils.isEmpty(sharePreferenceUtils.getString("userSelectedschoolId", ""))){
			schoolId = Long.parseLong(sharePreferenceUtils.getString("userSelectedschoolId", ""));
		}
		initView();
		initListener();
	}

	private void showCategoryDialog() {
		// Dismisses any open dialog first, so at most one category dialog is on screen.
		if (categoryDialog != null && categoryDialog.isShowing()) categoryDialog.dismiss();
		categoryDialog = DialogFactory.createCategoryDialog(getContext(), categoryList, currentCategoryPos,
				new DialogFactory.OnCategorySelectListener() {
					@Override
					public void onCategorySelect(int pos, ShopCategoryBean category) {
						// isSkip is false here, so selectCategory also scrolls the strip to the
						// chosen entry.
						isScroll = false;
						selectCategory(pos, false);
						categoryDialog.dismiss();
					}
				});
		categoryDialog.show();
		// Called after show(), replacing the dialog window's default background with a transparent
		// one.
		categoryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	//	获取view
	private void initView() {
		img_categoryrighticon = findViewById(R.id.img_categoryrighticon);
		rv_category = findViewById(R.id.rv_category);
		rvGoods = findViewById(R.id.rv_goods);
		ll_goods = findViewById(R.id.ll_goods);
		ll_empty = findViewById(R.id.ll_empty);
		ll_loading = findViewById(R.id.ll_loading);
		ll_ll = findViewById(R.id.activity_main);
		tv_loading = findViewById(R.id.tv_loading);
		count = 0;
		// The cast requires ll_goods to sit inside a RelativeLayout; another parent type makes it
		// throw ClassCastException.
		mListsParams = (RelativeLayout.LayoutParams) ll_goods.getLayoutParams();
	}

	/**
	 * EventBus 2 delivers to a method with this name on the main thread. Login resumes order
	 * confirmation, an address pick updates the delivery fields used by the order page, key 51
	 * refreshes the cart view, and a detail page change goes through the same limit-query and save
	 * path as the adapter.
	 */
	public void onEventMainThread(CommonEvent event) {
		switch (event.getKey()) {
			case CommonEventKey.LOGIN:
				gotoOrderSure();
				break;
			case CommonEventKey.SELECTED_NEW_ADDRESS:
				AddressListBean.DataBean db = (AddressListBean.DataBean) event.getObj();
				deliveryId = "" + db.getId();
				phone = db.getTelephone();
				name = db.getBuyer();
				break;
			case 51:
				int op = event.getOp();
				switch (op) {
					case 1://商品加入购物车
					case 2://商品减出购物车
						ShopCarBean obj = (ShopCarBean) event.getObj();
						if (obj == null) {
							return;
						}
						// Add and remove events whose fromPageName matches that class name are
						// ignored. Events broadcast by updateGoods carry this class's name
						// instead, so they still reach the refresh below.
						if (!TextUtils.isEmpty(obj.getFromPageName())
								&& "com.eltalin.baidushenghuo.activity.home.ShopHomeBaseActivity".equalsIgnoreCase(obj.getFromPageName()))
							return;
						shopcarview.refresh();//更新底部购物车集合
						break;
					case 3://购物车清空
						shopcarview.refresh();//更新底部购物车集合
						break;
					default:
						break;
				}
				break;
			case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_SHOP://详情页点击加减后，通知底部购物车
				// A limit type triggers the purchase-count query first; otherwise the change is
				// saved directly.
				if (event.getObj() == null) return;
				int opration = event.getOp();
				ShopCarBean product = (ShopCarBean) event.getObj();
				if (product.getCanBuyType() != null) {
					getHasBuyCount(product,product.getCanBuyType(), opration);
				} else {
					updateGoods(product, opration,true);
				}
				break;
			default:
				break;
		}
	}

	public void initShopInfo(ShopInfoBean.InfoBean data) {
		// Fields behind a null check keep their previous values on null. The unchecked values that
		// land in primitives (isWork, packetPrice) must not be null, or unboxing throws.
		if (data != null) {
			if (data.getIsDaoDian() != null)
				isDaodian = data.getIsDaoDian();
			if (data.getIsPeiSong() != null)
				isPeisong = data.getIsPeiSong();
			if (data.getShopName() != null)
				shopName = data.getShopName();
			if(data.getStartFree() != null)
				startfree = data.getStartFree();
			if(data.getHasCanJu() != null)
				hasCanJu = data.getHasCanJu();
			if (data.getCanJuPrice() != null)
				canJuPrice = data.getCanJuPrice();
			if (data.getFreeYunFei() != null)
				freeYunFei = data.getFreeYunFei();
			if (data.getFreeYunFeiMoney() != null)
				freeYunFeiMoney = data.getFreeYunFeiMoney();
			if (!TextUtils.isEmpty(data.getTelephone()))
				shopPhone = data.getTelephone();
			shopId = data.getId();
			distancePrice = data.getDistancePrice();
			//计重商品的基础信息
			fixedWeightCost= data.getFixedWeightCost();
			withinWeight = data.getWithinWeight();
			oneKgWeightCost = data.getOneKgWeightCost();
			agentId = data.getAgentId();
			shopName = data.getShopName();
			shopNameLang = data.getShopNameLang();//多语言店铺名
			yunfei = data.getYunfei()+"";
			shopYunfei = data.getYunfei();
			isWork = data.getIsWork();
			packetPrice = data.getPacketPrice();
			fixedCost = data.getFixedCost();
			// Only a positive distance replaces the stored one; 0, a negative value or null keeps
			// the previous value, which starts at 0.0.
			if (data.getWithinDistance() != null && data.getWithinDistance() > 0)
				withinDistance = data.getWithinDistance();
			oneKmCost = data.getOneKmCost();
			expectDeliveryTime = data.getExpectDeliveryTime();
			// The opening state is saved under "useriswork", the same key the item click writes
			// before opening the detail page.
			sharePreferenceUtils.putInt("useriswork",isWork);
			// The assignment inside the condition stores the shop's delivery flag in isPeisong
			// before comparing it with 1. The fee text changes only when delivery is on,
			// freeYunFei and freeYunFeiMoney are present and freeYunFeiMoney is not -1. For price
			// type "3" it becomes distancePrice when that is above 0. In every other case yunfei
			// keeps the value copied from data.getYunfei() above.
			if(data.getIsPeiSong() != null && 1 - (isPeisong = data.getIsPeiSong()) == 0) {
				String type = SharePreferenceMethodUtils.getShopDeliveryPriceType();
				if (data.getFreeYunFei() != null && data.getFreeYunFeiMoney() != null && data.getFreeYunFeiMoney() != -1) {
					if (!TextUtils.isEmpty(type) && type.equals("3")) {//自定义距离计算方式的商家
						if (distancePrice != null && distancePrice>0) {
							yunfei = "" + distancePrice;
						}
					} else {
						if (data.getYunfei() >= data.getFreeYunFeiMoney()) {
							Double sub = JYMathDoubleUtils.sub(data.getYunfei(), data.getFreeYunFeiMoney());
						} else {
							yunfei = data.getYunfei() + "";
						}
					}
				}
			}
			shoplat = data.getLat() + "";
			shoplng = data.getLng() + "";
			if(isWork == 1)
			{
				String lat = sharePreferenceUtils.getString("userSelectedLat", "");
				String lng = sharePreferenceUtils.getString("userSelectedLng", "");
			}
			// A null setting is stored as 0, meaning multi-shop ordering is off.
			isSupportMuchShopOrder = (data.getIsSupportMuchShopOrder() == null?0:data.getIsSupportMuchShopOrder());
			//canZhiYou为1时才传给适配器，否则传0
			Integer canZhiYou = data.getCanZhiYou();
			if (canZhiYou != null && 1 - canZhiYou ==0){
				goodsAdapter.setCanZhiYou(canZhiYou);
			}else{
				goodsAdapter.setCanZhiYou(0);
			}
			// The adapter takes the new shop fields, but only a closed shop (isWork 0) forces an
			// immediate redraw; an open shop waits for the next data change.
			if(goodsAdapter != null) {
				goodsAdapter.setShopInfo(shopId, shopName, shopNameLang, isPeisong, isDaodian,data.getLat(), data.getLng(), yunfei, startfree + "", isWork, schoolId, packetPrice, hasCanJu, canJuPrice, isAppointment , freeYunFeiMoney, isSupportMuchShopOrder);
				if (isWork == 0)goodsAdapter.notifyDataSetChanged();
			}
			// The cart view gets shop info only the first time; later calls leave what it already
			// holds.
			if (shopcarview.getShopInfo() == null) {
				shopcarview.setShopInfo(data);
			}
			// Reloads the goods with the shopId from data; setPreInfo also requests them, so both
			// calls may send the request.
			getCategoryList();//请求商品分类
		}
	}

	private void initData() {
		// Delivery details come from the user's stored default address, and the
		// SELECTED_NEW_ADDRESS event later replaces them.
		SharePreferenceMethodUtils.getShareUserDefaultAddress();
		schoolName = sharePreferenceUtils.getString("userSelectedAddress", "");
		deliveryId = SharePreferenceMethodUtils.getShareUserDefaultDeliveryID();
		name = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
		phone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();
		double lat = 0;
		double lng = 0;
		// On the first call shoplat and shoplng are still "0", so the adapter starts with
		// coordinates 0,0 until initShopInfo passes the real ones through setShopInfo.
		if (!TextUtils.isEmpty(shoplat) && !TextUtils.isEmpty(shoplng)) {
			lat = JYMathDoubleUtils.str2Double(shoplat);
			lng = JYMathDoubleUtils.str2Double(shoplng);
		}
		if (goodsAdapter == null) {
			// The adapter starts with an empty list; showGoodsList supplies the first group later.
			goodsAdapter = new UbuyNewGoodsAdapter(activity, new ArrayList<GoodsBean.DataBean.GoodsListBean>(),
					username, shopId, shopName, shopNameLang, isPeisong, isDaodian, lat, lng,
					yunfei, startfree + "",isWork,schoolId,packetPrice,hasCanJu,canJuPrice,isAppointment);
			goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int postion) {
					// postion indexes the adapter's current data, which is the goods of the
					// selected category.
					GoodsBean.DataBean.GoodsListBean bean = (GoodsBean.DataBean.GoodsListBean) goodsAdapter.getData().get(postion);
					// isMultiSpecs 1 opens the detail page in "more" mode; any other value uses
					// "normal".
					if (bean.getIsMultiSpecs() == 1) {//多属性
						type = "more";
					} else {
						type = "normal";
					}
					sharePreferenceUtils.putInt("useriswork",isWork);//传当前的商家营业状态给详情页
					// Records a "goods_i" operation with the shop and goods ids before opening the
					// detail page.
					operatingUtils = new OPERATING_DATA();
					if (ValidateUtil.isNotNull(username)) operatingUtils.setUser(username);
					operatingUtils.setOper("goods_i");
					operatingUtils.setSid(shopId);
					operatingUtils.setSne(shopName);
					operatingUtils.setGid(bean.getId());
					operatingUtils.setGne(bean.getName());
					jsonInfo = operatingUtils.jsonInfo();
					submitUtils.submitData(jsonInfo);

					// mustSelectCategorys comes from the last goods response and hasOrder from
					// getSettings; both keep their defaults if those requests have not finished.
					JumpUtil.gotoGoodsDetails(getContext(), shopId, bean.getCategoryId(), bean.getId(), shopName, bean.getMarkId(), agentId, hasOrder, bean.getNumber(), shoplat, shoplng, yunfei, startfree, distancePrice, packetPrice, bean.getPacketPrice(), fixedCost, withinDistance, oneKmCost, freeYunFei, freeYunFeiMoney,false, type, isPeisong, isDaodian,isAppointment , appointAfterDate , appointAfterTime , expectDeliveryTime,bean.getImageUrl(),bean.getImageUrlB(), mustSelectCategorys ,true);
				}
			});
			goodsAdapter.setCallBackListener(new onCallBackListener() {
				@Override
				public void updateProduct(ShopCarBean product, int op) {
					updateGoods(product, op, true);
				}

				@Override
				public void updateProduct(ShopCarBean product, int op, boolean isHttp) {
					// This path always queries the purchase count before saving, whatever the
					// limit type.
					getHasBuyCount(product,product.getCanBuyType(), op);
				}

				@Override
				public void delShop(Long shopId) {

				}

			});
			goodsAdapter.setSquareShop(true);
			// Two-column grid; the spacing decoration is added inside the once-only block, so
			// repeat initData calls do not stack spacing.
			GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 2);
			rvGoods.setLayoutManager(linearLayoutManager);
			int dp = getResources().getDimensionPixelSize(com.eltalin.common.R.dimen.dp_15);
			rvGoods.addItemDecoration(new SpaceItemDecoration(dp));
			rvGoods.setAdapter(goodsAdapter);
		}
		// A new adapter and click listener are built on each call, replacing the previous ones on
		// the strip.
		categoryAdapter = new ShopCategoryHListAdapter(categoryList , isWork);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
		rv_category.setLayoutManager(linearLayoutManager);
		rv_category.setAdapter(categoryAdapter);
		categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				isScroll = false;
				selectCategory(position, true);
			}
		});
		rv_category.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				isScroll = false;
				// Returning false leaves the strip's own scrolling and item clicks working; the
				// listener only clears isScroll.
				return false;
			}
		});

	}

	/**
	 * @param isSkip    是否跳过分类列表的滚动
	 */
	private void selectCategory(int pos, boolean isSkip) {
		// Marks only the entry at pos as selected and clears the rest, skipping null entries. For
		// pos 2, categoryList[2] becomes selected and goodsList.get(2)'s goods fill the grid; pos
		// must be below goodsList.size() or get throws.
		if (ValidateUtil.isAbsList(categoryList)) {
			for (int i = 0; i < categoryList.size(); i++) {
				ShopCategoryBean c = categoryList.get(i);
				if (c != null && i == pos) {
					c.setSelect(true);
				} else if (c != null) {
					c.setSelect(false);
				}
			}
			if (!isSkip)
				rv_category.scrollToPosition(pos);
			if (categoryAdapter != null)
				handler.sendEmptyMessage(0);
			currentCategoryPos = pos;
			if (ValidateUtil.isAbsList(goodsList) && goodsList.get(currentCategoryPos) != null){
				goodsAdapter.setNewData(goodsList.get(currentCategoryPos).getGoodsList());
			}
		}
	}

	/**
	 * 获取广场店铺的分类及商品列表
	 */
	private void getCategoryList() {
		// Without a positive shopId and a square id, nothing is requested and the loading state
		// stays as it is.
		if (shopId == null || shopId <= 0 || squareId == null) {
			return;
		}
		// Cleared before the request, so required categories from an earlier load are gone even if
		// this request fails.
		mustSelectCategorys.clear();
		ApiHomeActions.getCloudShopGoodsList(shopId + "", "1", squareId,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				tv_loading.setVisibility(View.GONE);
				GoodsBean goodsBean = null;
				try {
					goodsBean = new Gson().fromJson(arg0.result, GoodsBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// An unparseable body only hides the loading text; no toast and no list change.
				if(goodsBean == null)
					return;

				int status = goodsBean.getStatus();
				if (1 == status) {
					if (goodsList != null && goodsList.size()>0){
						goodsList.clear();
					}
					showGoodsList(goodsBean.getData());
				} else {
					ToastUtils.showShort(goodsBean.getError());
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
				tv_loading.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 查询商品已购买次数，设置限购数量后更新购物车
	 *
	 * @param limitTimeActivityType 1为限时抢购加载圈，2为商家短时间内限购；
	 */
	private void getHasBuyCount(ShopCarBean shopCarBean,Integer limitTimeActivityType, final int operaType) {
		// A limit type of 2 sends query type 1; every other value sends 0.
		int type;
		if (limitTimeActivityType == 2) {//商家短时间内限购
			type = 1;
		} else {
			type = 0;
		}
		ApiOrderActions.getGoodsHasBuyCount(shopCarBean.getGoodsId() + "", type + "", new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DebugUtils.print("商品已购买次数:  " + responseInfo.result.toString());
				HasBuyCountBean buyCountBean = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
				//响应成功且有返回信息时设置限购数量
				if (1 == buyCountBean.getStatus()) {
					if (buyCountBean.getInfo() != null) {
						if (shopCarBean.getCanBuyType() == null || shopCarBean.getCanBuyType() == 0) {//默认为0，不开启限购
							shopCarBean.setLimitCount(-1);//表示无限次购买
						} else {
							Integer canBuyTimes = shopCarBean.getCanBuyTimes();
							Integer canBuyCount = shopCarBean.getCanBuyCount();
							if (canBuyTimes != null && canBuyCount != null) {
								// The returned info must print as a plain integer; a string such
								// as "2.5" makes Integer.valueOf throw.
								int buyCount = Integer.valueOf(buyCountBean.getInfo().toString());
								//用户已经购买的次数 >= canBuyTimes; canBuyTimes 0 sets no limit on times.
								if (canBuyTimes > 0 && buyCount >= canBuyTimes) {
									ToastUtils.showShort(com.eltalin.common.R.string.Restricted_purchases_reached);
									shopCarBean.setLimitCount(0);
								} else {
									shopCarBean.setLimitCount(canBuyCount);
								}
							} else {
								shopCarBean.setLimitCount(-1);
							}
						}
					}
				}
				updateGoods(shopCarBean, operaType, true);
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// A failed query still saves the change, using the bean's existing limitCount.
				updateGoods(shopCarBean, operaType, true);
			}
		});
	}

	//商品展示页面
	private void showGoodsList(List<GoodsBean.DataBean> list) {
		// Replaces goodsList with the response and shows group 0; an empty or null response leaves
		// the grid's current data and just redraws it.
		ll_loading.setVisibility(GONE);
		if (goodsList != null && goodsList.size()>0){
			goodsList.clear();
		}
		if (list != null && list.size()>0) goodsList.addAll(list);
		if (ValidateUtil.isAbsList(goodsList)) {
			goodsAdapter.setNewData(goodsList.get(0).getGoodsList());
			goodsAdapter.notifyDataSetChanged();
		} else {
			goodsAdapter.notifyDataSetChanged();
		}
		// Set again on every load; tapping the option entry of a goods item fetches its details
		// and opens the spec popup.
		goodsAdapter.setOnDialogCallBackLister(new GoodsAdapterV2.OnDialogCallBackLister() {
			@Override
			public void onDialogOnclickListener(GoodsBean.DataBean.GoodsListBean bean) {
				String goodsName = bean.getName();
				Long shopId = bean.getShopId();
				Long categoryId = bean.getCategoryId();
				Long goodsId = bean.getId();
				getGoodsDetail(goodsName ,shopId ,categoryId ,goodsId);
			}
		});
		// Categories are rebuilt from the groups in order, skipping null groups. Only index 0 is
		// marked selected, so a null first group leaves no category selected.
		if (categoryList != null && categoryList.size() > 0) categoryList.clear();
		if (goodsList != null && goodsList.size() > 0) {
			for (int i = 0; i < goodsList.size(); i++) {
				if (goodsList.get(i) != null) {
					// Language defaults to "cn", which uses the plain name; any other value
					// decodes getNameLang through LanguageUtils.
					String deviceLanguage =  sharePreferenceUtils.getString("sameLanguage" , "cn");
					ShopCategoryBean shopCategoryBean = new ShopCategoryBean();
					shopCategoryBean.setId(goodsList.get(i).getId());
					switch (deviceLanguage){
						case "cn":
							shopCategoryBean.setName(goodsList.get(i).getName());
							break;
						default:
							shopCategoryBean.setName(LanguageUtils.getGsonString(goodsList.get(i).getNameLang(),getContext()));
							break;
					}
					// Groups with isRequired 1 are collected and handed to the cart view below.
					if (goodsList.get(i).getIsRequired() != null && 1 - goodsList.get(i).getIsRequired() == 0) {//判断该分类是否为必选分类
						mustSelectCategorys.add(shopCategoryBean);
					}
					if (i == 0) {
						shopCategoryBean.setSelect(true);
					}
					categoryList.add(shopCategoryBean);
				}
			}

			if (shopcarview != null) {
				shopcarview.setMustSelectCategorys(mustSelectCategorys);
				shopcarview.refresh();
			}
		}
		categoryAdapter.notifyDataSetChanged();
		// An empty category list shows the empty layout and hides the goods layout.
		if (categoryList != null && categoryList.size() > 0) {
			ll_empty.setVisibility(View.GONE);
			ll_goods.setVisibility(View.VISIBLE);
		} else {
			rv_category.scrollToPosition(0);
			ll_empty.setVisibility(View.VISIBLE);
			ll_goods.setVisibility(View.GONE);
		}
	}

	/**
	 * Syncs each goods count with the cart map, then totals counts per category. The map must not
	 * be null when single-spec goods are present, since that branch calls containsKey on it
	 * without a check.
	 */
	private void updateGoodsListNum(HashMap<String, ShopCarBean> dbSpecsMap) {
		if (goodsList != null && goodsList.size() > 0) {
			for (int i = 0; i < goodsList.size(); i++) {
				List<GoodsBean.DataBean.GoodsListBean> listBeans = goodsList.get(i).getGoodsList();
				if (listBeans != null && listBeans.size() > 0) {
					for (int p = 0; p < listBeans.size(); p++) {
						if (listBeans.get(p) != null) {
							if ((goodsList.get(i).getGoodsList().get(p)).getIsMultiSpecs() == 1) {
								// For multi-spec goods the count resets to 0 and then takes the
								// number of the first map entry whose key starts with the goods
								// id, in map iteration order. For goods 15 with entries "15,3"→2
								// and "15,4"→1, it shows 2 or 1 depending on which entry comes
								// first.
								if (dbSpecsMap != null && dbSpecsMap.size() > 0) {
									//本地购物车中含有该商品就同步数量，否则置空
									(goodsList.get(i).getGoodsList().get(p)).setNumber(0);
									for (Map.Entry<String, ShopCarBean> entry : dbSpecsMap.entrySet()) {
										String[] keys = entry.getKey().split(",");
										if (keys != null && keys[0] != null) {
											String goodsid = keys[0];
											if (listBeans.get(p).getId().toString().equals(goodsid)) {
												(goodsList.get(i).getGoodsList().get(p)).setNumber(entry.getValue().getNumber());
												(goodsList.get(i).getGoodsList().get(p)).setMarkId(entry.getValue().getMarkId());
												break;
											}
										}
									}
								} else {
									(goodsList.get(i).getGoodsList().get(p)).setNumber(0);
								}
							} else {
								// Single-spec goods need an exact key match: id 15 with specs 3
								// looks up "15,3"; no match resets both the count and markId to 0.
								String key = listBeans.get(p).getId() + "," + listBeans.get(p).getSpecsId();
								if (dbSpecsMap.containsKey(key)) {
									(goodsList.get(i).getGoodsList().get(p)).setNumber(dbSpecsMap.get(key).getNumber());
									(goodsList.get(i).getGoodsList().get(p)).setMarkId(dbSpecsMap.get(key).getMarkId());
								} else {
									(goodsList.get(i).getGoodsList().get(p)).setNumber(0);
									(goodsList.get(i).getGoodsList().get(p)).setMarkId(0);
								}
							}
						}
					}
				}
			}
		} else {
			return;
		}
		// Category totals add up the non-null counts of each group, so counts 2, null and 1 give
		// 3. The total goes to every category whose id equals the group id.
		for (GoodsBean.DataBean goodsBean : goodsList) {//groupPosition集合
			int num = 0;
			List<GoodsBean.DataBean.GoodsListBean> list = goodsBean.getGoodsList();//childPosition集合
			if (list != null && list.size() > 0) {
				for (GoodsBean.DataBean.GoodsListBean goodsListBean : list) {
					if (goodsListBean.getNumber() != null) {
						num += goodsListBean.getNumber();
					}
				}
			}
			for (ShopCategoryBean bean : categoryList) {
				if (Objects.equals(bean.getId(), goodsBean.getId())) {
					bean.setNum(num);
				}
			}
		}
		categoryAdapter.notifyDataSetChanged();
		goodsAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds a new cart bean from the product, taking shop-level fields (shopId, shopName, yunfei,
	 * delivery and weight costs) from this view, not from the product. The bean is saved, the cart
	 * view is refreshed, and when isHttp is true the change is broadcast as event 51 with
	 * operaType.
	 */
	private void updateGoods(ShopCarBean product, final int operaType, boolean isHttp) {
		String goodsAttrVals = "";
		// Null or empty attribute values become "", used both to look up the cart row and to store
		// it.
		if (!TextUtils.isEmpty(product.goodsAttrVals)){
			goodsAttrVals = product.goodsAttrVals;
		}
		String finalGoodsAttrVals = goodsAttrVals;
		ShopCarBean shopCarBean = new ShopCarBean();
		shopCarBean.setNumber(product.getNumber());
		shopCarBean.setUsername(product.getUsername());
		shopCarBean.setShopId(shopId);
		shopCarBean.setShopName(shopName);
		shopCarBean.setType(1);//1是普通商品
		shopCarBean.setCategoryId(product.getCategoryId());
		shopCarBean.setGoodsId(product.getGoodsId());
		shopCarBean.setSpecsId(product.getSpecsId());
		shopCarBean.setIsZhekou(product.getIsZhekou());
		shopCarBean.setMinBuyCount(product.getMinBuyCount());//多属性的最小数量
		// A null spec name is stored as "".
		if (product.getSpecsName() != null) {
			shopCarBean.setSpecsName(product.getSpecsName());
		} else {
			shopCarBean.setSpecsName("");
		}
		shopCarBean.goodsAttrVals = finalGoodsAttrVals;
		shopCarBean.setImageUrl(product.getImageUrl());
		shopCarBean.setImageUrlB(product.getImageUrlB());
		shopCarBean.setGoodsName(product.getGoodsName());
		shopCarBean.setPrice(product.getPrice());//规格商品的规格价格
		shopCarBean.setIsMultiSpecs(product.getIsMultiSpecs());
		shopCarBean.setIsPeisong(isPeisong);
		shopCarBean.setIsDaodian(isDaodian);
		shopCarBean.setYunfei(yunfei);
		shopCarBean.setCanZhiYou(product.getCanZhiYou());
		shopCarBean.setStartFree(startfree + "");
		shopCarBean.setLat(product.getLat());
		shopCarBean.setLng(product.getLng());
		shopCarBean.setStock(product.getStock());
		shopCarBean.setCheckStock(product.getCheckStock());
		shopCarBean.setSchoolId(product.getSchoolId());
		shopCarBean.setPacketPrice(product.getPacketPrice());
		shopCarBean.setCanZhiYou(product.getCanZhiYou());
		shopCarBean.setGoodsPacketPrice(product.getGoodsPacketPrice());
		shopCarBean.setHasCanJu(hasCanJu);
		shopCarBean.setCanJuPrice(canJuPrice);
		shopCarBean.setAppointAfterTime(appointAfterTime);
		shopCarBean.setAppointAfterDate(appointAfterDate);
		shopCarBean.setIsAppointment(isAppointment);
		shopCarBean.setFreeYunFei(freeYunFei);
		shopCarBean.setFixedCost(fixedCost);
		shopCarBean.setWithinDistance(withinDistance);
		shopCarBean.setOneKmCost(oneKmCost);
		shopCarBean.setGroup(product.isGroup());
		shopCarBean.setExpectDeliveryTime(expectDeliveryTime);
		shopCarBean.setOriginalPrice(product.getOriginalPrice());
		//设置计重商品的重量和公式数据
		shopCarBean.setWeight(product.getWeight());
		shopCarBean.setWithinWeight(withinWeight);
		shopCarBean.setFixedWeightCost(fixedWeightCost);
		shopCarBean.setOneKgWeightCost(oneKgWeightCost);
		shopCarBean.setSchoolName(schoolName);
		shopCarBean.setAgentId(agentId);
		shopCarBean.setSquareShop(true);
		shopCarBean.setSpecsNameLang(product.getSpecsNameLang());
		shopCarBean.setCanBuyCount(product.getCanBuyCount());//限购件数
		// Square fields are copied only when the product's squareId is positive.
		if (product.getSquareId() != null && product.getSquareId() >0){
			shopCarBean.setSquareId(product.getSquareId());
			shopCarBean.setSquareName(product.getSquareName());
			shopCarBean.setSquareNameLang(product.getSquareNameLang());
			shopCarBean.setSquareShopId(product.getSquareShopId());
		}
		shopCarBean.setCanBuyType(product.getCanBuyType());
		shopCarBean.setCanBuyTimes(product.getCanBuyTimes());
		shopCarBean.setGoodSpecsIds(product.getGoodSpecsIds());
		shopCarBean.setCloudGoodType(product.getCloudGoodType());
		shopCarBean.setFreeYunFeiMoney(product.getFreeYunFeiMoney());
		shopCarBean.setFreeGoods(product.isFreeGoods());
		shopCarBean.setGoodsAttrsIds(product.getGoodsAttrsIds());
		shopCarBean.setSupportMuchShopOrder(product.getSupportMuchShopOrder());
		shopCarBean.setGoodsNameLang(product.getGoodsNameLang());
		shopCarBean.setShopNameLang(product.getShopNameLang());
		shopCarBean.setInitialPrice(product.getInitialPrice());
		shopCarBean.setGoodTaxRate(product.getGoodTaxRate());
		shopCarBean.setIsPointNoDelivery(product.getIsPointNoDelivery());
		// Copied only when present; any exception from the setter is discarded and the field stays
		// unset.
		if (ValidateUtil.isNotNull(product.getGoodsPriceNumberJson())) {
			try {
				shopCarBean.setGoodsPriceNumberJson(product.getGoodsPriceNumberJson());
			}catch (Exception ignored){

			}
		}
		// Looks up existing rows by the product's shop id, goods id, specs id, attribute values
		// and username. An existing row lends its markId so the save updates that row rather than
		// adding a new one.
		List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList(product.getShopId(), product.getGoodsId(), shopCarBean.getSpecsId(), finalGoodsAttrVals, username);
		if (list != null && list.size() > 0) {
			if (list.get(0) != null) {
				shopCarBean.setMarkId(list.get(0).getMarkId());
			}
			// An existing row with number 0 is logged as a "sc_goods" type 0 operation; goods not
			// yet in the cart are logged as type 1.
			if (product.getNumber() == 0 ) {
				operatingUtils = new OPERATING_DATA();
				if (ValidateUtil.isNotNull(username)) operatingUtils.setUser(username);
				operatingUtils.setOper("sc_goods");
				operatingUtils.setType(0);
				operatingUtils.setSid(shopId);
				operatingUtils.setSne(shopName);
				operatingUtils.setGid(product.getGoodsId());
				operatingUtils.setGne(product.getGoodsName());
				jsonInfo = operatingUtils.jsonInfo();
				submitUtils.submitData(jsonInfo);
			}
		} else {
			operatingUtils = new OPERATING_DATA();
			if (ValidateUtil.isNotNull(username)) operatingUtils.setUser(username);
			operatingUtils.setOper("sc_goods");
			operatingUtils.setType(1);
			operatingUtils.setSid(shopId);
			operatingUtils.setSne(shopName);
			operatingUtils.setGid(product.getGoodsId());
			operatingUtils.setGne(product.getGoodsName());
			jsonInfo = operatingUtils.jsonInfo();
			submitUtils.submitData(jsonInfo);
		}

		// The limit from the purchase-count query is kept only when a positive limit type is set;
		// otherwise the bean is stored as unlimited (-1).
		if (shopCarBean.getCanBuyType() != null && shopCarBean.getCanBuyType() > 0) {
			shopCarBean.setLimitCount(product.getLimitCount());
		} else {
			shopCarBean.setLimitCount(-1);
		}
		SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
		shopcarview.refresh();//更新底部购物车集合
		if (isHttp) {
			// Tags the event with this class's name so listeners can tell where it came from.
			shopCarBean.setFromPageName(getClass().getName());
			EventBus.getDefault().post(new CommonEvent(51, operaType, shopCarBean));
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.img_categoryrighticon :
				showCategoryDialog();
				break;
			case R.id.tv_submit:
				// Submission proceeds only once isArriveDeliveryPrice is true; then a missing
				// access token leads to login, otherwise to order confirmation.
				if (isArriveDeliveryPrice) {
					if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
						LoginUtils.gotoLogin(getContext());
					} else {
						gotoOrderSure();
					}
				}
				break;
			case R.id.ll_choose_address:
				if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
					LoginUtils.gotoLogin(getContext());
				} else {
					// The second argument 3 is passed unchanged to the address list screen.
					MeUtils.gotoMyAddressList(getContext(), 3, null , null);
				}
				break;
		}
	}
	private void gotoOrderSure() {
		// An empty stored username starts registration. Otherwise the saved cart rows for this
		// shop and user are required, and an empty cart only shows a toast.
		if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
			LoginUtils.gotoRegister(getContext(), "WxLogin");
		} else {
			List<ShopCarBean> listdb = SysDBUtils.getInstance().getDbShopGoodsList(shopId, username);
			if (listdb != null && listdb.size() > 0) {
				Intent intent ;
				// A stored style flag of "1" opens the alternate cart page; any other value opens
				// the order confirmation page. Both get the same extras.
				String showEggla = SharePreferenceMethodUtils.getIsShowEgglaStyle();
				if (!TextUtils.isEmpty(showEggla) && showEggla.equals("1")){//Eggla单独样式
					intent = new Intent(getContext(), EgglaShoppCarActivity.class);
				}else{
					intent = new Intent(getContext(), OrderSureActivityV2.class);
				}
				// The cast requires the list returned by the database helper to be Serializable,
				// or it throws ClassCastException.
				intent.putExtra("list", (Serializable) listdb);
				intent.putExtra("shopId", shopId);
				intent.putExtra("shopName", shopName);
				intent.putExtra("isPeiSong", isPeisong);
				intent.putExtra("isDaoDian", isDaodian);
				intent.putExtra("shoplat", shoplat);
				intent.putExtra("shoplng", shoplng);
				intent.putExtra("yunfei", yunfei);
				intent.putExtra("hasOrder", hasOrder);
				intent.putExtra("hasCanJu", hasCanJu);
				intent.putExtra("canJuPrice", canJuPrice);
				intent.putExtra("isAppointment", isAppointment);
				intent.putExtra("appointAfterDate", appointAfterDate);
				intent.putExtra("appointAfterTime", appointAfterTime);
				intent.putExtra("freeYunFei", freeYunFei);
				intent.putExtra("freeYunFeiMoney", freeYunFeiMoney);
				intent.putExtra("fixedCost", fixedCost);
				intent.putExtra("withinDistance", withinDistance);
				intent.putExtra("oneKmCost", oneKmCost);
				intent.putExtra("expectDeliveryTime", expectDeliveryTime);
				intent.putExtra("agentId", agentId);
				getContext().startActivity(intent);
			} else {
				ToastUtils.showShort(com.eltalin.common.R.string.Please_choose_merchandise);
			}
		}
	}

	/**
	 * 获取商品详情并弹出规格选择窗口
	 */
	private void getGoodsDetail(String goodsName ,Long shopId ,Long categoryId ,Long goodsId ) {
		ApiHomeActions.getGoodsDetailList(shopId + "", categoryId + "", goodsId + "", new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				SingleGoodsBean singleGoodsBean;
				try {
					singleGoodsBean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				if (null == singleGoodsBean) {
					return;
				}
				if (1 == singleGoodsBean.getStatus()) {
					if (singleGoodsBean.getInfo() != null && singleGoodsBean.getInfo().getShopInfo() != null) {
						try {
							String showEggla = SharePreferenceMethodUtils.getIsShowEgglaStyle();
							if (!TextUtils.isEmpty(showEggla) && showEggla.equals("1")){//Eggla样式
								new ShowSpecsGoodsPopWindowsUtil().showSpec(singleGoodsBean, activity, ll_ll, number, username,categoryId, shopId ,2, sysCommon.getMoneyFlag(getContext()));
							}else {
								new ShowSpecsGoodsPopWindowsUtil().showSpec(singleGoodsBean, activity, ll_ll, number, username,categoryId, shopId ,1, sysCommon.getMoneyFlag(getContext()));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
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
	 * Only hasOrder is taken from the settings, and a null value keeps the default 1. The value is
	 * later forwarded to the detail and order pages.
	 */
	private void getSettings() {
		ApiHomeActions.getSettings(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				SettingsBean settingBean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
				if (1 == settingBean.getStatus()) {
					if (settingBean.getInfo().getHasOrder() != null) {
						hasOrder = settingBean.getInfo().getHasOrder();
					}
				} else {
					ToastUtils.showShort(settingBean.getError());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
			}

		});
	}
}
