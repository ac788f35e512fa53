/*
 * Backs an expandable shopping-cart list in which each group is one shop and each child is one
 * cart line for that shop. Group views show a select-all box, the shop name, a closed label and
 * promotion tags. The promotion tags are fetched per shop in the background and cached in
 * shopHdMap, and the reply also stores opening state and tax rate on the group, then triggers a
 * redraw. Child views show price, specs, stock and price-change notices, and quantity controls
 * that check purchase limits before writing the new count into the bean. Selection changes go out
 * through CheckInterface, and quantity changes and deletions go out through onCallBackListener.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.daimajia.swipe.SwipeLayout;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarListBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.GoodsCanBuyUtils;
import com.eltalin.o2o.utils.GoodsUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.widget.ShopHdItem;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UbuyShopCarAdapter extends BaseExpandableListAdapter {
	/**
	 * Groups backing the list, one per shop. The adapter edits these beans in place: choice flags,
	 * counts, and update, isWork and tax rate values.
	 */
	private List<ShopCarListBean> list;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Receives group and child checkbox changes. It must be set before the user taps a checkbox,
	 * because the click handlers call it without a null check.
	 */
	private CheckInterface checkInterface;
	/**
	 * Receives quantity changes and shop deletions. Quantity paths check it for null, but the
	 * group delete buttons call it directly.
	 */
	private onCallBackListener shopCarListener;
	public int flag=0;
	/**
	 * Formats money with exactly two decimals, so 3.5 becomes "3.50" and 12 becomes "12.00".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	private SharePreferenceUtils sharePreferenceUtils;
	private onItemDetailClickListener listener;//进入详情页监听
	/**
	 * Plus and minus icon URLs. Both stay null until initIcon's callback fills them, and after
	 * that new child views load the icons straight from these fields.
	 */
	private String addImageUrl,cutImageUrl;
	/**
	 * Promotion tags per shop id, filled by the shop-info reply. It lets a rebound group view show
	 * tags at once, without waiting for another request.
	 */
	private Map<Long, ArrayList<ShopDetailsHD>> shopHdMap = new HashMap<>();
	/**
	 * Percentage applied to a free item's price: 100 leaves the price unchanged and 50 halves it.
	 */
	Integer newUserOrderDiscountRate = 100;

	/**
	 * The discount rate is unboxed later without a null check, so callers must pass a non-null
	 * value. The tax calculation type is read from preferences once, here.
	 */
	public UbuyShopCarAdapter(List<ShopCarListBean> list, Context context,Integer newUserOrderDiscountRate) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.newUserOrderDiscountRate = newUserOrderDiscountRate;
		this.taxCalculationType = SharePreferenceMethodUtils.getTaxCalculationType();
	}

	public List<ShopCarListBean> getList() {
		return list;
	}

	public void setList(List<ShopCarListBean> list) {
		this.list = list;
	}

	@Override
	public int getGroupCount() {
		return list == null ? 0 : list.size();
	}

	/**
	 * 设置监听
	 *
	 * @param checkInterface
	 *            监听接口
	 */
	public void setCheckInterface(CheckInterface checkInterface) {
		this.checkInterface = checkInterface;
	}

	/**
	 * A missing list, a missing group or a group with null goods all count as zero children, so an
	 * empty group draws no rows.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		if (list != null && list.get(groupPosition) != null && list.get(groupPosition).getGoods() != null) {
			return list.get(groupPosition).getGoods().size();
		} else {
			return 0;
		}
	}

	@Override
	public ShopCarListBean getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getGoods().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Child ids are only positions within the group, so an id repeats across groups and changes
	 * after removals; hasStableIds reports false to match.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
	/**
	 * Turns one game's rules into promotion tag texts. Rules with a null range or award are
	 * skipped. Types 1 and 3 build resource text plus range, then the Less text plus award; types
	 * 2 and 4 append the gift goods name and yield nothing when that name is empty. Other types
	 * give an empty tip, which is dropped. Example: with type 1, a range of 100 and an award of
	 * 10, the tip is Satisfy text, then 100, then Less text, then 10, with the numbers trimmed by
	 * StringUtils.getTrimDouble.
	 */
	private ArrayList<ShopDetailsHD> getGameString(List<ShopInfoBean.InfoBean.GameListBean.RuleListBean> ruleList,int gameType){
		ArrayList<ShopDetailsHD> shopDetailsHDS = new ArrayList<>();
		if(!ValidateUtil.isAbsList(ruleList)){
			return shopDetailsHDS;
		}
		for (ShopInfoBean.InfoBean.GameListBean.RuleListBean ruleListBean : ruleList) {
			if(ruleListBean == null){
				continue;
			}
			Double rang = ruleListBean.getRang();
			Double award = ruleListBean.getAward();
			String name = "";
			if(ruleListBean.getGoodsInfo() != null  && ValidateUtil.isNotNull(ruleListBean.getGoodsInfo().getName()))
			  name = ruleListBean.getGoodsInfo().getName();
			if(rang != null && award != null){
				String rangStr =   StringUtils.getTrimDouble(rang);
				String awardStr =  StringUtils.getTrimDouble(award);
				String tip = "";
				switch (gameType){
					case 1:
						//全场满减
						tip = GetTextUtil.getResText(context, com.eltalin.common.R.string.Satisfy)+rangStr+GetTextUtil.getResText(context, com.eltalin.common.R.string.Less)+awardStr;
						break;
					case 2:
					case 4:
						//全场满赠
						if(ValidateUtil.isNotNull(name)){
							tip = GetTextUtil.getResText(context, com.eltalin.common.R.string.Satisfy)+rangStr+GetTextUtil.getResText(context, com.eltalin.common.R.string.Gift)+name;
						}
						break;
					case 3:
						//首单满减
						tip = GetTextUtil.getResText(context, R.string.First_order_full)+rangStr+GetTextUtil.getResText(context, com.eltalin.common.R.string.Less)+awardStr;
						break;
				}
				if(ValidateUtil.isNotNull(tip)){
					shopDetailsHDS.add(new ShopDetailsHD(tip));
				}
			}
		}
		return shopDetailsHDS;
	}
	/**
	 * Fetches shop info for one group in the background and fills the given FlowLayout. The view
	 * may have been recycled to another group by the time the reply arrives, which is why the
	 * result is also cached by shop id for later binds.
	 */
	private void getShopInfo(Long shopId, FlowLayout flShophd) {
		ApiHomeActions.getShopInfo(shopId+"",new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ShopInfoBean shopInfoBean = null;
				try {
					shopInfoBean = new Gson().fromJson(responseInfo.result,
							ShopInfoBean.class);
					if (shopInfoBean == null)
						return;
					if (1 == shopInfoBean.getStatus() && null != shopInfoBean.getInfo()) {
						try {
							//解析商家满减营销信息
							ArrayList<ShopDetailsHD> hdList = new ArrayList<>();
							// First pass: collects rule-based tags from every game that has both
							// rules and a game type.
							if(ValidateUtil.isAbsList(shopInfoBean.getInfo().getGameList())){
								for (ShopInfoBean.InfoBean.GameListBean gameListBean : shopInfoBean.getInfo().getGameList()) {
									if(gameListBean ==null){
										continue;
									}
									List<ShopInfoBean.InfoBean.GameListBean.RuleListBean> ruleList = gameListBean.getRuleList();
									if(ValidateUtil.isAbsList(ruleList) && gameListBean.getGameType() != null){
										hdList.addAll(getGameString(ruleList, gameListBean.getGameType()));
									}
								}
							}
							if(hdList.size() >0){

								flShophd.setVisibility(View.VISIBLE);
								flShophd.setDatas(hdList, ShopHdItem.class);
							}else {
								// Fallback when no rule produced a tag: each game's own name
								// becomes a tag instead.
								if(ValidateUtil.isAbsList(shopInfoBean.getInfo().getGameList())){
									for (ShopInfoBean.InfoBean.GameListBean gameListBean : shopInfoBean.getInfo().getGameList()) {
										hdList.add(new ShopDetailsHD(gameListBean.getName()));
									}
								}
								if(hdList.size()>0){
									flShophd.setVisibility(View.VISIBLE);
									flShophd.setDatas(hdList, ShopHdItem.class);
								}else
									flShophd.setVisibility(View.GONE);
							}
							// The list is cached even when empty. An empty entry makes
							// getGroupView hide the tag row.
							shopHdMap.put(shopId, hdList);

						} catch (Exception e) {

						}
						// Marks the matching group as updated so later group binds stop requesting
						// the shop again. It also copies opening state and tax rate from the
						// reply, then redraws the list. The loop stops at the first group whose id
						// matches.
						for (ShopCarListBean listBean : list) {
							if(listBean == null  || listBean.getShopId() == null ) continue;
							// Compares the two Long ids by unboxed subtraction rather than by
							// reference, so equal ids held in different Long objects still match.
							if (listBean.getShopId() - shopId == 0) {
								listBean.setUpdate(true);
								listBean.setIsWork(shopInfoBean.getInfo().getIsWork());
								listBean.setShopTaxRate(shopInfoBean.getInfo().getShopTaxRate());
								notifyDataSetChanged();
								break;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {

			}
		});
	}

	/**
	 * Binds one shop header. The holder is rebuilt from findViewById on every call instead of
	 * being stored in a tag. If the shop's info has not been fetched yet, the bind starts a
	 * shop-info request.
	 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
	    
		final GroupViewHolder gholder;
		if (list == null&&list.size()==0) {
			 convertView = inflater.inflate(R.layout.item_common_empty, null);
		}else{
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.ubuy_item_shopcar_group, null);
			}
			gholder = new GroupViewHolder();
			gholder.cb_title_status = (CheckBox) convertView.findViewById(R.id.cb_title_status);
			gholder.tv_shopname = (TextView) convertView.findViewById(R.id.tv_shopname);
			gholder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
			gholder.tv_yungou = (TextView) convertView.findViewById(R.id.tv_yungou);
			gholder.ll_title= (LinearLayout) convertView.findViewById(R.id.ll_title);
			gholder.img_delete = convertView.findViewById(R.id.img_delete);
			gholder.flShophd = convertView.findViewById(R.id.fl_shophd);
			gholder.tvIswork =convertView.findViewById(R.id.tv_iswork);
			// A shop id of 0 hides the whole title row. A null id leaves the row visible.
			if(list.get(groupPosition).getShopId()!=null&&list.get(groupPosition).getShopId()==0){
				gholder.ll_title.setVisibility(View.GONE);
			}else{
				gholder.ll_title.setVisibility(View.VISIBLE);
			}
			final ShopCarListBean gourp = getGroup(groupPosition);
	        boolean isChoosed = gourp.isChoosed();
			if (isChoosed) {
				gholder.cb_title_status.setChecked(true);
			} else {
				gholder.cb_title_status.setChecked(false);
			}
		 // 商家下的商品全选
			boolean isAllChoosed = true;
			// The group box is checked only when every good is chosen, and a group with null or no
			// goods counts as all chosen. The result is written back into the group bean, so the
			// bean's flag follows its children on every bind.
			if (gourp.getGoods() != null) {
				for (ShopCarBean goodsBean : gourp.getGoods()) {
					if (!goodsBean.isChoosed()) {
					    //只有该组所有选项全选,CheckBox的checked状态才为true
						isAllChoosed = false;
						break;
					}
				}
			}
			gholder.cb_title_status.setChecked(isAllChoosed);
			gourp.setChoosed(isAllChoosed);
			gholder.cb_title_status.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Checking the whole group is refused when the group holds two or more free
					// goods, since only one free item may be chosen; the box is reset to
					// unchecked.
					if(gholder.cb_title_status.isChecked() && isHaveMoreThanNumberFreeGoods(gourp.getGoods(),1)) {
                        gholder.cb_title_status.setChecked(false);
                        ToastUtils.showShort(R.string.Only_one_free_product_can_be_selected);
                        return;
                    }
                    // With one or more free goods in the group, checking the group is also refused
                    // for a user who is not new.
                    if(gholder.cb_title_status.isChecked() && isHaveMoreThanNumberFreeGoods(gourp.getGoods(),0) && !sysCommon.isNewUser()) {
                        gholder.cb_title_status.setChecked(false);
                        ToastUtils.showShort(R.string.No_new_user);
                        return;
                    }

					gourp.setChoosed(((CheckBox) v).isChecked());
					checkInterface.checkGroup(groupPosition, ((CheckBox) v).isChecked()); // 暴露组选接口

				}
			});
			gholder.tv_delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					shopCarListener.delShop(list.get(groupPosition).getShopId());//删除单个商铺

				}
			});
			gholder.img_delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					shopCarListener.delShop(list.get(groupPosition).getShopId());//删除单个商铺

				}
			});
			// When the app language is set and is not "cn", the localized shop name is tried first
			// and falls back to the plain name if it is empty. Otherwise the plain name is used.
			String curLang = SharePreferenceMethodUtils.getSysSameLanguage();
			String shopNameStr = "";
			if (ValidateUtil.isNotNull(curLang) && !curLang.equals("cn")) {
				shopNameStr = LanguageUtils.getGsonString(list.get(groupPosition).getShopNameLang(), context);
				if (!ValidateUtil.isNotNull(shopNameStr)) {
					if (ValidateUtil.isNotNull(list.get(groupPosition).getShopName())) {
						shopNameStr = list.get(groupPosition).getShopName();
					}
				}
			} else {
				if (ValidateUtil.isNotNull(list.get(groupPosition).getShopName())) {
					shopNameStr = list.get(groupPosition).getShopName();
				}
			}
			gholder.tv_shopname.setText(shopNameStr);
			gholder.tv_yungou.setText("云购("+list.get(groupPosition).getShopName()+")");
			gholder.tv_shopname.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.detailOnClick(list.get(groupPosition).getShopId(),list.get(groupPosition).getShopName());
				}
			});
			// An isWork of 0 shows the closed label. The value is unboxed directly, so a group
			// with a null isWork would fail here.
			gholder.tvIswork.setVisibility(list.get(groupPosition).getIsWork()==0?View.VISIBLE:View.GONE);
			// Tags from an earlier shop-info reply are shown at once; without a cache entry the
			// tag row stays hidden until the reply arrives.
			ArrayList<ShopDetailsHD> shopHd = shopHdMap.get(gourp.getShopId());
			if(shopHd != null && shopHd.size()>0){
				gholder.flShophd.setVisibility(View.VISIBLE);
				gholder.flShophd.setDatas(shopHd, ShopHdItem.class);
			}else{
				gholder.flShophd.setVisibility(View.GONE);
			}
			if(!list.get(groupPosition).isUpdate()){
				getShopInfo(gourp.getShopId(),gholder.flShophd);
			}
	        
		}
 
		return convertView;
	}

    //判断是否有超过number个免费商品
    private boolean isHaveMoreThanNumberFreeGoods(List<ShopCarBean> goods,int number){
        // Counts free goods and reports whether the count is above number, so number 1 means "two
        // or more" and number 0 means "at least one".
        int count = 0;
        for (ShopCarBean shopCarBean : goods) {
            if(shopCarBean.isFreeGoods()){
                count++;
            }
        }
        if(count > number){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Tax calculation mode, read from preferences in the constructor; "0" is only the value held
     * before that read.
     */
    private String taxCalculationType = "0";

	/**
	 * Binds one cart line and, for the last line of a shop, a per-shop submit bar. The holder is
	 * reused through the view tag, so every optional view is given an explicit visibility here to
	 * clear state left by the previous item.
	 */
	@Override


	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
		final ShopCarBean goodsInfo = (ShopCarBean) getChild(groupPosition, childPosition);
		ChildViewHolder cholder;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.ubuy_item_shopcar_list, null);
			cholder = new ChildViewHolder();
			cholder.cb_status = (CheckBox) convertView.findViewById(R.id.cb_status);
			cholder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
			cholder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			cholder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			cholder.txt_add = convertView.findViewById(R.id.txt_add);
			cholder.txt_count = (TextView) convertView.findViewById(R.id.txt_count);
			cholder.et_count = (EditText) convertView.findViewById(R.id.et_count);
			cholder.txt_del = convertView.findViewById(R.id.txt_del);
			cholder.tv_specs_name = (TextView) convertView.findViewById(R.id.tv_specs_name);
			cholder.tv_zhekou = (TextView) convertView.findViewById(R.id.tv_zhekou);
			cholder.itemShopcarListSwl = (SwipeLayout) convertView.findViewById(R.id.item_shopcar_list_swl);
			cholder.itemShopcarListFlDelete = (FrameLayout) convertView.findViewById(R.id.item_shopcar_list_fl_delete);
			cholder.itemShopcarListSwl.setShowMode(SwipeLayout.ShowMode.PullOut);
			cholder.itemShopcarListSwl.addDrag(SwipeLayout.DragEdge.Right, cholder.itemShopcarListSwl.findViewWithTag("delete"));
			cholder.llSubmitorder = (LinearLayout) convertView.findViewById(R.id.ll_submitorder);
			cholder.tvTotalBottom = (TextView) convertView.findViewById(R.id.tv_total_bottom);
			cholder.egglaViewShopcarTvYouhui = (TextView) convertView.findViewById(R.id.eggla_view_shopcar_tv_youhui);
			cholder.egglaViewShopcarTvBy = (TextView) convertView.findViewById(R.id.eggla_view_shopcar_tv_by);
			cholder.tv_orprice = (TextView) convertView.findViewById(R.id.tv_orprice);
			cholder.tvStocknotice = (TextView) convertView.findViewById(R.id.tv_stocknotice);
			cholder.tvPricenotice = (TextView) convertView.findViewById(R.id.tv_pricenotice);
			cholder.vBottom = (View) convertView.findViewById(R.id.v_bottom);
			cholder.tvGoodsnum = (TextView) convertView.findViewById(R.id.tv_goodsnum);
			cholder.tvHj = (TextView) convertView.findViewById(R.id.tv_hj);
			cholder.tvTaxesmoney = (TextView) convertView.findViewById(R.id.tv_taxesmoney);
			cholder.llTaxes = (LinearLayout) convertView.findViewById(R.id.ll_taxes);
			//加减图标地址尚未获取时，从接口获取图标
			if (ValidateUtil.isNull(addImageUrl) || ValidateUtil.isNull(cutImageUrl)){
				initIcon(cholder.txt_add,cholder.txt_del);
			}else{
				// Icon URLs are already known from an earlier initIcon reply, so they are loaded
				// directly.
				Glide.with(context).load(cutImageUrl).into(cholder.txt_del);
				Glide.with(context).load(addImageUrl).into(cholder.txt_add);
			}
			convertView.setTag(cholder);
		} else {
			cholder = (ChildViewHolder) convertView.getTag();
		}
		// Created lazily on the first child bind and kept for the adapter's lifetime.
		if (sharePreferenceUtils == null) {
			sharePreferenceUtils = new SharePreferenceUtils(context);
		}
		// The stock notice shows only when stock checking is on (non-null and non-zero) and the
		// cart count exceeds the known stock. For example, a stock of 3 with 4 in the cart shows
		// it.
		if (goodsInfo.getCheckStock() != null && goodsInfo.getCheckStock() != 0 && goodsInfo.getStock() != null) {
			if(goodsInfo.getStock()<goodsInfo.getNumber()){
				cholder.tvStocknotice.setVisibility(View.VISIBLE);
			}else{
				cholder.tvStocknotice.setVisibility(View.GONE);
			}
		}else{
			cholder.tvStocknotice.setVisibility(View.GONE);
		}
		// Compares the price when the item was added with the current price. With an initial price
		// of 12 and a current price of 10, d is 2 and the Drop text is shown with the amount 2. A
		// current price of 14 gives d = -2, shown as a Rise with the absolute value.
		if (goodsInfo.getInitialPrice() != null && goodsInfo.getInitialPrice() > 0 && goodsInfo.getInitialPrice() - goodsInfo.getPrice()!=0) {

			double d = goodsInfo.getInitialPrice()-goodsInfo.getPrice();
			String priceDiff = NumberFormatUtil.getDoublePointNum(Math.abs(d), false);
			cholder.tvPricenotice.setVisibility(View.VISIBLE);
			if (d>0){

				cholder.tvPricenotice.setText(GetTextUtil.getResText(context, R.string.Compare_Join)+GetTextUtil.getResText(context, R.string.Drop)+ sysCommon.getMoneyFlag(context)+priceDiff);
			}else {
				cholder.tvPricenotice.setText(GetTextUtil.getResText(context, R.string.Compare_Join)+GetTextUtil.getResText(context, R.string.Rise)+ sysCommon.getMoneyFlag(context)+priceDiff);
			}

		}else{
			cholder.tvPricenotice.setVisibility(View.GONE);
		}
		// Company users type the quantity in a dialog instead of using the plain count text.
		if(EgglaDataUtils.isCompanyUser(false))
		{
			//公司用户，则显示数量输入框
			cholder.txt_count.setVisibility(View.GONE);
			cholder.et_count.setVisibility(View.VISIBLE);
			cholder.et_count.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The dialog returns the typed number as a string; an empty entry is ignored.
					DialogFactory.showShopCarEditDialog(context, new DialogFactory.OnShopCarNumberSubmit() {
						@Override
						public void onNumberSubmit(final String number) {
							if(ValidateUtil.isNotNull(number)) {
								KeyboardUtils.hideSoftInput(view);

								//购物车修改数量
								try {
									if (goodsInfo.isFreeGoods() && goodsInfo.getNumber()>0) {
										ToastUtils.showShort(R.string.Only_one_free_product_can_be_purchased);
									}
									// Asks GoodsCanBuyUtils whether the purchase-limit rules allow
									// buying, and the quantity is applied only in onCanBuy.
									GoodsCanBuyUtils.getHasBuyCount(goodsInfo.getGoodsId() + "", goodsInfo.getCanBuyTimes()
											, goodsInfo.getCanBuyType(), new GoodsCanBuyUtils.CanBuyCallBack() {
												@Override
												public void onCanBuy() {
													// The string is parsed to an int here. The dialog is
													// expected to supply digits only.
													int number2 = Integer.parseInt(number);
													Integer stock = goodsInfo.getStock();
													int canBuyType = goodsInfo.getCanBuyType() == null ? 0 : goodsInfo.getCanBuyType();
													Integer canBuyCount = goodsInfo.getCanBuyCount();
													Integer checkStcok = goodsInfo.getCheckStock();
													// When checkStock is 0, stock is not enforced.
													// Otherwise the entered count must not exceed
													// stock, so with stock 5 an entry of 5 is accepted.
													if ((checkStcok != null && checkStcok == 0) || stock == null || number2 <= stock) {
														// Limit check: with a limit type set and a limit
														// count of 3, entering 3 or more triggers it. Below
														// the version gate the entry is refused with a
														// toast. Above it, a toast says the extra items are
														// charged at the original price, and the entry is
														// kept.
														if (canBuyType != 0 && canBuyCount != null && canBuyCount != 0 && number2 >= canBuyCount) {
															if(!SysSettingUtils.isOverVersion(context, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
																ToastUtil.showToast(context, context.getResources().getString(R.string.restricted_purchase)
																		+ goodsInfo.getCanBuyCount() + context.getResources().getString(com.eltalin.common.R.string.piece));
																return;
															}else{
																// 新版本超出限购数量按原价结算，继续修改数量
																ToastUtil.showToast(context, context.getResources().getString(R.string.restricted_purchase)
																		+ goodsInfo.getCanBuyCount() + context.getResources().getString(com.eltalin.common.R.string.piece)+","+
																		context.getResources().getString(R.string.calculated_original_price));
															}
														}
														// The bean is updated first so that all three count
														// views and the listener read the new number.
														goodsInfo.setNumber(number2);
														cholder.txt_count.setText(goodsInfo.getNumber() + "");
														cholder.tvGoodsnum.setText(goodsInfo.getNumber() + "");
														cholder.et_count.setText(goodsInfo.getNumber() + "");
														if (shopCarListener != null) {
															if(goodsInfo.getCanBuyType() != null && goodsInfo.getCanBuyType() != 0){
																//限购在手动输入数量时，需要判断一下
																shopCarListener.updateProduct(goodsInfo, 1,true);
															}else {
																shopCarListener.updateProduct(goodsInfo, 1);
															}
														}
														//价格并不是直接加上去的，而是有阶梯价格
														Double price = GoodsUtils.getGoodsPrice(number2, goodsInfo);
														// Price is recomputed for the whole new quantity by
														// GoodsUtils.getGoodsPrice, which may apply tiered
														// prices rather than a plain unit price times count.
														cholder.tv_money.setText(sysCommon.getMoneyFlag(context) + df.format(price));
													} else {
														ToastUtil.showToast(context, com.eltalin.common.R.string.Lack_of_stock);
													}
												}

												@Override
												public void onUnCanBuy() {

												}
											}, false);
								} catch (Exception e) {
									LogUtils.eTag("Eggla加入购物车", e.getMessage());
								}
							}
						}
					}, cholder.et_count);
				}
			});
		}
		else
		{
			//不是公司用户，则显示文本
			cholder.txt_count.setVisibility(View.VISIBLE);
			cholder.tvGoodsnum.setVisibility(View.VISIBLE);
			cholder.et_count.setVisibility(View.GONE);
		}
		// The per-shop submit bar exists only when this preference is exactly "1", and it is
		// placed under the last child of each shop.
		String hasShopCarShopSingleButton = SharePreferenceMethodUtils.getHasShopCarShopSingleButton();
		if(!TextUtils.isEmpty(hasShopCarShopSingleButton)&& hasShopCarShopSingleButton.equals("1")){
			// The last child is the one at index count minus one. A closed shop (isWork 0) hides
			// the bar and shows the bottom spacer instead.
			if(getChildrenCount(groupPosition)-1==childPosition){
				if(list.get(groupPosition).getIsWork()==0){
					cholder.llSubmitorder.setVisibility(View.GONE);
					cholder.vBottom.setVisibility(View.VISIBLE);
				}else{
					cholder.llSubmitorder.setVisibility(View.VISIBLE);
				}
				cholder.egglaViewShopcarTvBy.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A missing access token clears the stored token and password and sends
						// the user to login before any order is started.
						if(ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())){
							SharePreferenceMethodUtils.putAccessToken("");
							SharePreferenceMethodUtils.putPassWord("");
							LoginUtils.gotoLogin(context);
						}else{
							// With goods in the shop, the shop's info is fetched and the overload
							// of getShopInfo for goods opens the order screen with all of the
							// shop's goods.
							ShopCarListBean gourp = getGroup(groupPosition);
							if(gourp.getGoods().size() > 0) {
								Long shopid = getGroup(groupPosition).getShopId();
								if(shopid != null)
									getShopInfo(shopid,gourp.getGoods());
							}else{
								ToastUtils.showShort(com.eltalin.common.R.string.Please_choose_merchandise);
							}

						}
					}
				});
				// The bottom total is the sum of unit price times count over every good of the
				// shop, chosen or not. For example, 2.50 × 2 plus 1.00 × 3 shows 8.00.
				List<ShopCarBean> goods = getGroup(groupPosition).getGoods();
				if(goods !=null) {
					double total = 0.0;
					for (ShopCarBean goodsBean : goods) {
						total +=  goodsBean.getPrice()*goodsBean.getNumber();
					}
					cholder.tvTotalBottom.setText(sysCommon.getMoneyFlag(context)+df.format(total));
				}else {
					cholder.tvTotalBottom.setText(sysCommon.getMoneyFlag(context)+"0.00");
					cholder.llTaxes.setVisibility(View.GONE);
				}
				// The discount line is set to a fixed 0.00 here.
				cholder.egglaViewShopcarTvYouhui.setText(GetTextUtil.getResText(context, com.eltalin.common.R.string.Discount)+  sysCommon.getMoneyFlag(context)+"0.00");
			}else{
				cholder.llSubmitorder.setVisibility(View.GONE);
			}

		}else {
			cholder.llSubmitorder.setVisibility(View.GONE);
		}
		// Everything below needs the bean. The swipe delete after this block is bound whether or
		// not it ran.
		if(goodsInfo !=null) {
			Glide.with(context)
				.load(goodsInfo.getImageUrl())
					.error(R.mipmap.ic_launcher)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)//只保存原始图片
					.override(200,200)
					.into(cholder.iv_image);
			cholder.tv_name.setText(goodsInfo.getGoodsName());
			//价格需要修改,阶梯价格
			Double price = GoodsUtils.getGoodsPrice(goodsInfo.getNumber(), goodsInfo);

			// 免费商品按新人首单折扣率计算价格
			if(goodsInfo != null && goodsInfo.isFreeGoods()  && goodsInfo.getNumber() < 2){
				// Free items with a count under 2 are priced at the new-user rate. For example, a
				// price of 10 at rate 80 gives 10 × 80 / 100 = 8.00.
				price = price * newUserOrderDiscountRate.intValue()/100d;
			}

			cholder.tv_money.setText(sysCommon.getMoneyFlag(context) + df.format(price));
			try {
				// The struck-through original price shows only when it is above the current price.
				// Any exception from the comparison hides it.
				if (goodsInfo.getOriginalPrice()!=null&&goodsInfo.getOriginalPrice() > goodsInfo.getPrice()) {
					cholder.tv_orprice.setVisibility(View.VISIBLE);
					cholder.tv_orprice.setText(sysCommon.getMoneyFlag(context) + goodsInfo.getOriginalPrice());
					// OR-ing keeps the existing paint flags and adds the strikethrough on top of
					// them.
					cholder.tv_orprice.getPaint().setFlags(cholder.tv_orprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//画中横线
				} else {
					cholder.tv_orprice.setVisibility(View.GONE);
				}
			}catch (Exception e){
				cholder.tv_orprice.setVisibility(View.GONE);
			}
			cholder.txt_count.setText(goodsInfo.getNumber() + "");

			cholder.tvGoodsnum.setText(goodsInfo.getNumber() + "");
			cholder.et_count.setText(goodsInfo.getNumber() + "");
			//规格

			String specsName = goodsInfo.getSpecsName();
			// Spec name and attribute values are joined with no separator, and a missing part
			// becomes empty text.
			String goodsAttrVals = goodsInfo.goodsAttrVals;
			if (TextUtils.isEmpty(specsName)) {
				specsName = "";
			}
			if (TextUtils.isEmpty(goodsAttrVals)) {
				goodsAttrVals = "";
			}
			cholder.tv_specs_name.setText(specsName + goodsAttrVals);
			// 控制商品CheckBox的状态
			cholder.cb_status.setChecked(goodsInfo.isChoosed());
			// The discount tag, shown only when its preference is "1", is the price-to-original
			// ratio times 10. For example, 8 against 10 gives 8, shown with the 折 suffix.
			String isShowZhekouTip = SharePreferenceMethodUtils.getIsShowZhekouTip();
			if(!TextUtils.isEmpty(isShowZhekouTip)&&isShowZhekouTip.equals("1")){

				if(!TextUtils.isEmpty(goodsInfo.getOriginalPrice()+"")&&goodsInfo.getOriginalPrice()!=null){
					if(goodsInfo.getPrice()<goodsInfo.getOriginalPrice()){
						cholder.tv_zhekou.setVisibility(View.VISIBLE);
						String a=sysCommon.formatDouble2(goodsInfo.getPrice()/goodsInfo.getOriginalPrice()*10);
						cholder.tv_zhekou.setText(a+"折");
					}else{
						cholder.tv_zhekou.setVisibility(View.GONE);
					}
				}else{
					cholder.tv_zhekou.setVisibility(View.GONE);
				}
			}else{
				cholder.tv_zhekou.setVisibility(View.GONE);
			}
			// The checkbox has already toggled when onClick runs, so isChecked is the new state. A
			// rejected choice puts it back to unchecked.
			cholder.cb_status.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {

                    // Only one free item may be chosen per shop. If another free item in the group
                    // is already chosen, this one is refused.
                    if(goodsInfo.isFreeGoods() && cholder.cb_status.isChecked()) {
                        if(isHaveMoreThanOneChoiceGoods(getGroup(groupPosition).getGoods())) {
                            cholder.cb_status.setChecked(false);
                            ToastUtils.showShort(R.string.Only_one_free_product_can_be_selected);
                            return;
                        }
                    }

                    // Free items can be chosen only by new users.
                    if(goodsInfo.isFreeGoods() && cholder.cb_status.isChecked() && !sysCommon.isNewUser()) {
                        cholder.cb_status.setChecked(false);
                        ToastUtils.showShort(R.string.No_new_user);
                        return;
                    }

					// The bean's flag is set before the interface is called so that the receiver
					// reads the new state.
					goodsInfo.setChoosed(((CheckBox) view).isChecked());
					cholder.cb_status.setChecked(((CheckBox) view).isChecked());
					checkInterface.checkChild(groupPosition, childPosition, ((CheckBox) view).isChecked());// 暴露子选接口
				}

			});
			if (goodsInfo.isChoosed()) {
				goodsInfo.setChoosed(true);
			} else {
				goodsInfo.setChoosed(false);
			}
			// Plus button: runs the same limit and stock rules as manual entry, but adds exactly
			// one.
			cholder.txt_add.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(final View view) {
					if (goodsInfo == null) {
						return;
					}
					if(goodsInfo.isFreeGoods() && goodsInfo.getNumber() >0){
						ToastUtils.showShort(R.string.Only_one_free_product_can_be_purchased);
					}
					// The callback runs only when the purchase-limit rules allow buying, and
					// onUnCanBuy leaves the count unchanged.
					GoodsCanBuyUtils.getHasBuyCount(goodsInfo.getGoodsId()+"",goodsInfo.getCanBuyTimes(),goodsInfo.getCanBuyType(), new GoodsCanBuyUtils.CanBuyCallBack() {
						@Override
						public void onCanBuy() {
							int number = goodsInfo.getNumber();
							Integer stock = goodsInfo.getStock();
							int canBuyType = goodsInfo.getCanBuyType() == null ? 0 : goodsInfo.getCanBuyType();
							Integer canBuyCount = goodsInfo.getCanBuyCount();
							Integer checkStcok = goodsInfo.getCheckStock();
							// Uses a strict less-than because one item is being added. With a
							// stock of 5, a count of 4 becomes 5, while a count of 5 shows the
							// lack-of-stock toast.
							if ((checkStcok!=null && checkStcok==0) || stock == null || number < stock) {
								if (canBuyType != 0 && canBuyCount != null && canBuyCount != 0 && number >= canBuyCount) {
									if(!SysSettingUtils.isOverVersion(context, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
										ToastUtil.showToast(context, context.getResources().getString(R.string.restricted_purchase)
												+ goodsInfo.getCanBuyCount() + context.getResources().getString(com.eltalin.common.R.string.piece));
										return;
									}else{
										// 新版本超出限购数量按原价结算，继续加购
										ToastUtil.showToast(context, context.getResources().getString(R.string.restricted_purchase)
												+ goodsInfo.getCanBuyCount() + context.getResources().getString(com.eltalin.common.R.string.piece)+","+
												context.getResources().getString(R.string.calculated_original_price));
									}
								}
								// Pre-increment, so the local number already holds the new count
								// when it is passed to the price lookup below.
								goodsInfo.setNumber(++number);
								cholder.txt_count.setText(goodsInfo.getNumber() + "");
								cholder.tvGoodsnum.setText(goodsInfo.getNumber() + "");
								cholder.et_count.setText(goodsInfo.getNumber() + "");
								if (shopCarListener != null) {
									if(goodsInfo.getCanBuyType() != null && goodsInfo.getCanBuyType() != 0){
										//限购在手动输入数量时，需要判断一下
										shopCarListener.updateProduct(goodsInfo, 1,true);
									}else {
										shopCarListener.updateProduct(goodsInfo, 1);
									}
								}

								// Price is recomputed for the new count.
								Double price = GoodsUtils.getGoodsPrice(number, goodsInfo);
								cholder.tv_money.setText(sysCommon.getMoneyFlag(context) + df.format(price));
							} else {
								ToastUtil.showToast(context, com.eltalin.common.R.string.Lack_of_stock);
							}
						}

						@Override
						public void onUnCanBuy() {

						}


					},false);

				}
			});
			// Minus button: does nothing at 0. Otherwise it lowers the count by one and reports
			// code 2 to the listener.
			cholder.txt_del.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					int number = goodsInfo.getNumber();
					if (number > 0) {
						--number;
						// Going down to zero stores 0 but does not refresh the count views; the
						// listener is still notified below.
						if (number == 0) {
							goodsInfo.setNumber(number);
						} else {
							goodsInfo.setNumber(number);
							cholder.txt_count.setText(goodsInfo.getNumber() + "");
							cholder.tvGoodsnum.setText(goodsInfo.getNumber() + "");
							cholder.et_count.setText(goodsInfo.getNumber() + "");
						}
						if(shopCarListener!=null){

							shopCarListener.updateProduct(goodsInfo, 2);
						}

						// Price is recomputed for the lowered count, including 0.
						Double price = GoodsUtils.getGoodsPrice(number, goodsInfo);
						cholder.tv_money.setText(sysCommon.getMoneyFlag(context) + df.format(price));
					}
				}
			});
		}
		// Swipe delete sets the count to 0 and reports code 2, the same path the minus button
		// takes when it reaches zero.
		cholder.itemShopcarListFlDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				goodsInfo.setNumber(0);
				if (shopCarListener != null) {
					shopCarListener.updateProduct(goodsInfo, 2);
				}
			}
		});
		// Keeps at most one row swiped open across the list, using the shared
		// currentExpandedSwipeLayout.
		cholder.itemShopcarListSwl.addSwipeListener(new SwipeLayout.SwipeListener() {
			@Override
			public void onStartOpen(SwipeLayout layout) {
				// When another row starts to open, the one open before it is closed with
				// animation.
				if (currentExpandedSwipeLayout != null  && currentExpandedSwipeLayout != layout) {
					currentExpandedSwipeLayout.close(true); // 关闭之前打开的条目
				}
			}
			@Override
			public void onOpen(SwipeLayout layout) {
				// Remembers the row that finished opening so the next opening row can close it.
				currentExpandedSwipeLayout = layout;
			}
			@Override
			public void onStartClose(SwipeLayout layout) {

			}
			@Override
			public void onClose(SwipeLayout layout) {

			}
			@Override
			public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

			}
			@Override
			public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

			}
		});
		return convertView;
	}

	//从接口获取加减图标并显示
	private void initIcon(ImageView imgAdd, ImageView imgCut) {
		// Fetches icon set 2 and picks icon number 0 as minus and icon number 1 as plus. The URLs
		// are kept in fields so later rows skip the request.
		IconUtil.getIconList(context, 2, new IconUtil.IconCallBack() {
			@Override
			public void onSuccess(List<IconBean.DataBean> data) {
				//筛选出+-
				for (IconBean.DataBean bean : data) {
					// Icon number 0 is the minus icon.
					if (bean.getIconNo()!=null&&bean.getIconNo()==0){
						cutImageUrl = bean.getImageUrl();
						Glide.with(context)
								.load(bean.getImageUrl())
								.into(imgCut);
					}else if(bean.getIconNo()!=null&&(bean.getIconNo()-1)==0){
						// Icon number 1, tested as (number − 1) == 0, is the plus icon.
						addImageUrl = bean.getImageUrl();
						Glide.with(context)
								.load(bean.getImageUrl())
								.into(imgAdd);
					}
				}
			}

			@Override
			public void onFiled(boolean loading) {

			}
		});
	}

	/*
	 * 组里已有被选中的免费商品时 返回true
	 * */
	private boolean isHaveMoreThanOneChoiceGoods(List<ShopCarBean> goods) {
		// Returns true as soon as one free item in the group is chosen, which is the "already have
		// a free item" test used by the child checkbox.
		int count = 0;
		for (ShopCarBean shopCarBean : goods) {
			if(shopCarBean.isFreeGoods() && shopCarBean.isChoosed())
				count++;
		}
		if(count>0){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Fetches shop info when the submit bar's buy button is tapped. On a status of 1 with info
	 * present, it hands the shop and its goods to JumpUtil.gotoXD. Parse errors are printed and
	 * request failures are ignored.
	 */
	private void getShopInfo(Long shopid, List<ShopCarBean> goods) {
		ApiHomeActions.getShopInfo(shopid+"",new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ShopInfoBean shopInfoBean = null;

				try {
					shopInfoBean = new Gson().fromJson(responseInfo.result,
							ShopInfoBean.class);
					if (shopInfoBean == null)
						return;
					if (1 == shopInfoBean.getStatus() && null != shopInfoBean.getInfo()) {
						JumpUtil.gotoXD(context,shopInfoBean.getInfo(),goods,1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {

			}
		});
	}

	/**
	 * The row most recently swiped fully open, shared by all child rows.
	 */
	private SwipeLayout currentExpandedSwipeLayout;
	/**
	 * Views of one shop header row, looked up again on every group bind.
	 */
	static class GroupViewHolder {
		CheckBox cb_title_status;
		TextView tv_shopname;
		TextView tv_delete;
		TextView tv_yungou;
		LinearLayout ll_title;
		ImageView img_delete;
		FlowLayout flShophd;
		TextView tvIswork;
	}
	/**
	 * Views of one cart line, including the per-shop submit bar that only the last line of a shop
	 * shows. Stored in the row's tag for reuse.
	 */
	static class ChildViewHolder {
		CheckBox cb_status;
		ImageView iv_image;
		TextView tv_name;
		TextView tv_specs_name;
		TextView tv_money;
		ImageView txt_add;
		ImageView txt_del;
		TextView txt_count;
		EditText et_count;
		TextView tvGoodsnum;
		TextView tvHj;
		LinearLayout llSubmitorder;
		TextView tvTotalBottom;
		TextView egglaViewShopcarTvYouhui;
		TextView tvStocknotice;
		TextView egglaViewShopcarTvBy;
		TextView tv_orprice;
		TextView tv_zhekou;
		SwipeLayout itemShopcarListSwl;
		FrameLayout itemShopcarListFlDelete;
		TextView tvPricenotice;
		View vBottom;
		LinearLayout llTaxes;
		TextView tvTaxesmoney;
	}

	/**
	 * 监听类
	 */
	public interface CheckInterface {
		/**
		 * 组选框状态改变触发的事件
		 *
		 * @param groupPosition
		 *            组元素位置
		 * @param isChecked
		 *            组元素选中与否
		 */
		public void checkGroup(int groupPosition, boolean isChecked);

		/**
		 * 子选框状态改变时触发的事件
		 *
		 * @param groupPosition
		 *            组元素位置
		 * @param childPosition
		 *            子元素位置
		 * @param isChecked
		 *            子元素选中与否
		 */
		public void checkChild(int groupPosition, int childPosition, boolean isChecked);
	}

	// 设置购物车回调
	public void setShopCarListener(onCallBackListener mshopCarListener) {
		// Needed for quantity and delete events. The group delete buttons use it without a null
		// check.
		this.shopCarListener = mshopCarListener;
	}
	//商家详情页接口
	public interface onItemDetailClickListener{
		/**
		 * Receives the shop id and plain shop name when the shop name is tapped; it must be set
		 * before any group is shown.
		 */
		void detailOnClick(Long shopid,String shopname);
	}
	//外部调用商家详情页接口
	public void setOnItemDetailClickListener(onItemDetailClickListener listener){this.listener = listener;
	}
	/**
	 * Children report not selectable, so taps are handled only by the row's own buttons and
	 * checkbox.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
