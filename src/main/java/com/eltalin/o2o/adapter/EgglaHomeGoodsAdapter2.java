/*
 * Binds each goods entry of a home category list to a card showing purchase limits, minimum
 * quantity, a spend-threshold offer, localized name and description, price, struck-out original
 * price, stock state and the quantity in the local cart. The cart quantity is read from the local
 * database on each bind, keyed by shop id, goods id and stored user name, and the plus and minus
 * handlers read it again at click time. Changes to existing cart rows go to the optional
 * onCallBackListener, while a first add goes through addShopCar, which saves the row and posts bus
 * events.
 */
package com.eltalin.o2o.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.bean.EgglaHomeClassGoods;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.GoodsCanBuyUtils;
import com.eltalin.o2o.utils.ShopCarUtils;
import com.eltalin.soudian.R;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

public class EgglaHomeGoodsAdapter2 extends BaseQuickAdapter<EgglaHomeClassGoods.DataBean, BaseViewHolder> {

	private DecimalFormat df = new DecimalFormat("0.00");//保留两位小数
	private Activity activity;
	/**
	 * Optional: both click handlers check it for null before reporting a changed cart row, so with
	 * none set the change is not forwarded anywhere.
	 */
	private onCallBackListener onCallBackListener;

	public EgglaHomeGoodsAdapter2(Activity mactivity, List<EgglaHomeClassGoods.DataBean> data) {
		super(R.layout.eggla_item_home_classgoods, data);
		this.activity = mactivity;
	}

	public onCallBackListener getOnCallBackListener() {
		return onCallBackListener;
	}

	public void setOnCallBackListener(onCallBackListener onCallBackListener) {
		this.onCallBackListener = onCallBackListener;
	}

	@Override
	protected void convert(BaseViewHolder holder, EgglaHomeClassGoods.DataBean item) {

		final ImageView iv_Icon = (ImageView) holder.getView(R.id.eggla_item_home_classgoods_img);
		final TextView tv_PriceBefore = (TextView) holder.getView(R.id.eggla_item_home_classgoods_tv_orprice);//之前的售价
		final TextView tv_add = (TextView) holder.getView(R.id.eggla_item_home_classgoods_tv_add);//添加到购物车
		final TextView tv_cut = (TextView) holder.getView(R.id.eggla_item_home_classgoods_tv_cut);//移除购物车
		final TextView tv_count = (TextView) holder.getView(R.id.eggla_item_home_classgoods_tv_goodsnum);//购物车中的数量
		final ImageView img_YiDaYang = (ImageView) holder.getView(R.id.eggla_item_home_classgoods_img_yidayang);//库存不足时显示

		LinearLayout llAdd = (LinearLayout) holder.getView(R.id.ll_addcontainer);//添加到购物车

		final LinearLayout llBootom = (LinearLayout) holder.getView(R.id.eggla_item_home_classgoods_ll_bottom);//最下面一栏
		TextView tvSpecial = (TextView) holder.getView(R.id.eggla_item_home_classgoods_tv_special);//满额特惠
		final LinearLayout.LayoutParams bottomLp = (LinearLayout.LayoutParams) llBootom.getLayoutParams();


		LinearLayout ll_Sel = (LinearLayout) holder.getView(R.id.ll_btn_sel);//选规格按钮、多规格
		LinearLayout ll_Ordinary = (LinearLayout) holder.getView(R.id.ll_ordinary);//加减按钮、非多规格

		TextView praiseNumber = (TextView) holder.getView(R.id.tv_praise_number);//限购几次
		TextView number = (TextView) holder.getView(R.id.tv_number);//限购多少件


		// Both limit labels start hidden so a recycled row never keeps a previous item's text.
		// Type 0 keeps them hidden, type 1 limits the count per purchase, and type 2 uses separate
		// times and count where 0 means unlimited. For example, type 2 with times 2 and count 5
		// shows both labels, each built from the limit string, the number and the times or piece
		// string. Any other type value leaves both hidden.
		praiseNumber.setVisibility(View.GONE);
		number.setVisibility(View.GONE);
		if (item.getCanBuyType() != null) {
			if (item.getCanBuyType() == 0) {
				//不限
				praiseNumber.setVisibility(View.GONE);
				number.setVisibility(View.GONE);

			} else if (1 == item.getCanBuyType()) {
				//限几次
				if (item.getCanBuyCount() == 0) {
					praiseNumber.setVisibility(View.VISIBLE);
					number.setVisibility(View.GONE);
					// With no per-item count, the type-1 label still shows a fixed limit of one
					// time.
					praiseNumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + "1" + mContext.getResources().getString(com.eltalin.common.R.string.times));
				} else {
					praiseNumber.setVisibility(View.VISIBLE);
					number.setVisibility(View.VISIBLE);
					praiseNumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + "1" + mContext.getResources().getString(com.eltalin.common.R.string.times));
					number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) +  item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
				}
			} else if (2 == item.getCanBuyType()) {
				//限几件,几次
				if (item.getCanBuyTimes() == 0) {
					//不限几次
					if (item.getCanBuyCount() == 0) {
						//不限件数
						praiseNumber.setVisibility(View.VISIBLE);
						number.setVisibility(View.GONE);
						praiseNumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.Unlimited));
					} else {
						//限件数
						praiseNumber.setVisibility(View.GONE);
						number.setVisibility(View.VISIBLE);
						number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + item.getCanBuyCount()+ mContext.getResources().getString(com.eltalin.common.R.string.piece));
					}
				} else {
					//限几次
					if (item.getCanBuyCount() == 0) {
						praiseNumber.setVisibility(View.VISIBLE);
						number.setVisibility(View.GONE);
						praiseNumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + item.getCanBuyTimes() + mContext.getResources().getString(com.eltalin.common.R.string.times));
					} else {
						praiseNumber.setVisibility(View.VISIBLE);
						number.setVisibility(View.VISIBLE);
						praiseNumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + item.getCanBuyTimes() + mContext.getResources().getString(com.eltalin.common.R.string.times));
						number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
					}
				}
			}
		}

		Integer minBuyCount = item.getMinBuyCount();
		TextView tv_MinBuyCount = (TextView) holder.getView(R.id.tv_minbuycount);//最少购买份数
		// Shown only when the value passes the helper's integer check and is above zero, e.g. 3
		// gives "3" followed by the purchases string. Null or 0 hides it.
		if (ValidateUtil.isAbsInteger(minBuyCount) && minBuyCount > 0) {
			tv_MinBuyCount.setVisibility(View.VISIBLE);
			tv_MinBuyCount.setText(minBuyCount + GetTextUtil.getResText(mContext, R.string.purchases));
		} else {
			tv_MinBuyCount.setVisibility(View.GONE);
		}

		// Either a spec flag of 1 or a non-empty attribute list counts as multi-spec. The
		// plus/minus block is then swapped for the select button, and registering it as a child
		// click sends its taps to the adapter's item-child-click listener instead of handling them
		// here.
		if (item.getIsMultiSpecs() == 1 || (item.getGoodsAttrVOList() != null && item.getGoodsAttrVOList().size() > 0)) {
			//多规格
			ll_Ordinary.setVisibility(View.GONE);
			ll_Sel.setVisibility(View.VISIBLE);

			holder.addOnClickListener(R.id.ll_btn_sel);
		} else {
			//非多规格
			ll_Ordinary.setVisibility(View.VISIBLE);
			ll_Sel.setVisibility(View.GONE);
		}

		//满额特惠
		if (item.getSpecialgoods() != null && item.getSpecialgoods() - 1 == 0) {
			if (item.getEnoughMoney() != null && item.getEnoughMoney() > 0) {
				tvSpecial.setText(GetTextUtil.getResText(mContext, R.string.SpecialTrip) + sysCommon.getMoneyFlag(mContext) + item.getEnoughMoney() + GetTextUtil.getResText(mContext, R.string.AfterBuy));
				tvSpecial.setVisibility(View.VISIBLE);
			} else {
				tvSpecial.setVisibility(View.GONE);
			}
		} else {
			tvSpecial.setVisibility(View.GONE);
		}
		Glide.with(mContext).load(item.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_Icon);


		String lan = SharePreferenceMethodUtils.getSysSameLanguage();
		// Any stored language other than empty or "cn" takes the localized branch. Name and
		// description are parsed from the JSON language fields, falling back to the plain field
		// when the parse is empty, and a parsed literal "null" is shown as blank.
		if (!TextUtils.isEmpty(lan) && !lan.equals("cn")) {

			String nameLang = LanguageUtils.getGsonString(item.getNameLang());
			String descsLang = LanguageUtils.getGsonString(item.getDescsLang());

			if (TextUtils.isEmpty(nameLang)) {

				if (!TextUtils.isEmpty(item.getName())) {

					holder.setText(R.id.eggla_item_home_classgoods_tv_name, item.getName());

				} else {
					holder.setText(R.id.eggla_item_home_classgoods_tv_name, "");
				}
			} else {
				String goodsName = LanguageUtils.getGsonString(item.getNameLang());
				if (!TextUtils.isEmpty(goodsName) && !goodsName.equals("null")) {
					holder.setText(R.id.eggla_item_home_classgoods_tv_name, LanguageUtils.getGsonString(item.getNameLang()));
				} else {
					holder.setText(R.id.eggla_item_home_classgoods_tv_name, "");
				}
			}

			if (TextUtils.isEmpty(descsLang)) {

				if (!TextUtils.isEmpty(item.getDescs())) {
					holder.setText(R.id.eggla_item_home_classgoods_tv_desc, item.getDescs());
				} else {
					holder.setText(R.id.eggla_item_home_classgoods_tv_desc, "");
				}

			} else {

				String goodsDesc = LanguageUtils.getGsonString(item.getDescsLang());
				if (!TextUtils.isEmpty(goodsDesc) && !goodsDesc.equals("null")) {
					holder.setText(R.id.eggla_item_home_classgoods_tv_desc, LanguageUtils.getGsonString(item.getDescsLang()));
				} else {
					holder.setText(R.id.eggla_item_home_classgoods_tv_desc, "");
				}

			}

		} else {

			// Empty values are set to "" explicitly so a recycled row does not keep the previous
			// item's text.
			if (!TextUtils.isEmpty(item.getName())) {
				holder.setText(R.id.eggla_item_home_classgoods_tv_name, item.getName());
			} else {
				holder.setText(R.id.eggla_item_home_classgoods_tv_name, "");
			}
			if (!TextUtils.isEmpty(item.getDescs())) {
				holder.setText(R.id.eggla_item_home_classgoods_tv_desc, item.getDescs());
			} else {
				holder.setText(R.id.eggla_item_home_classgoods_tv_desc, "");
			}

		}


		// The price is always shown with two decimals through df, e.g. a price of 12.5 renders as
		// the currency flag followed by 12.50.
		holder.setText(R.id.eggla_item_home_classgoods_tv_price, sysCommon.getMoneyFlag(mContext) + df.format(item.getPrice()));

		// Only the first matching row's quantity is shown. With no row, the minus button and count
		// are hidden and the count is reset to 0.
		List<ShopCarBean> shopCarList = SysDBUtils.getInstance().
				getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName());
		if (shopCarList != null && shopCarList.size() > 0) {
			tv_count.setVisibility(View.VISIBLE);
			tv_cut.setVisibility(View.VISIBLE);
			tv_count.setText("" + shopCarList.get(0).getNumber());

		} else {
			tv_count.setVisibility(View.GONE);
			tv_cut.setVisibility(View.GONE);
			tv_count.setText("0");
		}


		//是否校验库存
		Integer checkStock = item.getCheckStock();
		// Reset first so recycled rows start out purchasable. Stock is enforced unless checkStock
		// passes the helper's integer check and equals 0. When enforced, a known stock of 0 or
		// less shows the sold-out image and hides the add area, while a null stock leaves the item
		// purchasable.
		llAdd.setVisibility(View.VISIBLE);
		img_YiDaYang.setVisibility(View.GONE);
		if (!ValidateUtil.isAbsInteger(checkStock) || checkStock != 0) {
			if (item.getStock() != null && item.getStock() <= 0) {
				img_YiDaYang.setVisibility(View.VISIBLE);
				llAdd.setVisibility(View.GONE);
			} else {
				img_YiDaYang.setVisibility(View.GONE);
			}
		}

		tv_cut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Re-reads the row at click time instead of using the list read at bind time.
					// With no row, get(0) throws and the exception is swallowed, so the tap does
					// nothing.
					List<ShopCarBean> carList = SysDBUtils.getInstance().
							getDbGoodsList(item.getShopId(), item
									.getId(), SharePreferenceMethodUtils.getShareUserName());
					ShopCarBean carBean = carList.get(0);
					int goodsNumber = carBean.getNumber();
					// A quantity already at 0 is left alone. Dropping to 0 hides the minus button
					// and count. The adapter itself only changes the bean's number and the labels,
					// then reports the bean with code 2.
					if (goodsNumber > 0) {
						goodsNumber--;
						carBean.setNumber(goodsNumber);

						if (goodsNumber == 0) {
							tv_cut.setVisibility(View.GONE);
							tv_count.setVisibility(View.GONE);
						}

						tv_count.setText("" + (carBean.getNumber()));
						if (onCallBackListener != null) {
							onCallBackListener.updateProduct(carBean, 2);
						}
					}
				} catch (Exception ignored) {

				}
			}
		});

		tv_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A special-offer item cannot be added until the cart total from ShopCarUtils
				// reaches its threshold. For example, threshold 50 with a cart of 30 opens a
				// message dialog naming 50 and returns before any cart change. Both dialog buttons
				// only dismiss it.
				if (item.getSpecialgoods() != null && item.getSpecialgoods() - 1 == 0) {
					if (item.getEnoughMoney() != null && item.getEnoughMoney() > 0) {
						double shopCarMoney = ShopCarUtils.getShopCarMoney();
						if (item.getEnoughMoney() > shopCarMoney) {
							DialogFactory.showMessageDialog(mContext, GetTextUtil.getResText(mContext, com.eltalin.common.R.string.notifyTitle),
									GetTextUtil.getResText(mContext, R.string.canNotAddShopCar) + sysCommon.getMoneyFlag(mContext) + item.getEnoughMoney(),
									false, true, new DialogFactory.MessageDialogCallBack() {
										@Override
										public void onCancle(DialogInterface dialog) {
											dialog.dismiss();
										}

										@Override
										public void onOk(DialogInterface dialog) {

											dialog.dismiss();
										}
									});
							return;
						}
					}
				}

				// Purchase eligibility is delegated to GoodsCanBuyUtils with the goods id as a
				// string plus the times and type. All cart changes happen only in onCanBuy;
				// onUnCanBuy leaves everything unchanged.
				GoodsCanBuyUtils.getHasBuyCount(item.getId() + "", item.getCanBuyTimes(), item.getCanBuyType(), new GoodsCanBuyUtils.CanBuyCallBack() {
					@Override
					public void onCanBuy() {

						try {
							List<ShopCarBean> carList = SysDBUtils.getInstance().
									getDbGoodsList(item.getShopId(), item
											.getId(), SharePreferenceMethodUtils.getShareUserName());

							if (carList != null && carList.size() > 0) {
								//购物车中已有该商品
								ShopCarBean carBean = carList.get(0);
								int goodsNumber = carBean.getNumber();
								// The stock compared here is the one stored on the cart row, not
								// the item's current stock. Checking is on when checkStock is null
								// or non-zero, and a quantity equal to that stock, e.g. 5 of 5,
								// blocks the add with a low-stock toast.
								int cartStock = carBean.getStock();

								//商品默认校验库存,如果校验库存加入购物车商品的数量大于库存,不能加入购物车
								Integer checkStock = item.getCheckStock();
								if (checkStock == null || checkStock != 0) {
									if (goodsNumber >= cartStock) {
										ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
										return;
									}
								}

								//判断限购
								Integer canBuyType = item.getCanBuyType();
								Integer canMoreCount = item.getCanBuyCount();
								// The limit applies only when a type other than 0 and a non-zero
								// count are both set. Once the count is reached, versions past 4.3.50 still
								// add at the original price with a notice, and older ones stop.
								if (canBuyType != null && canBuyType != 0 && canMoreCount != null && canMoreCount != 0) {
									//设置了限购
									if (goodsNumber >= canMoreCount) {
										//购物车中限购产品数量大于等于限购数量，新版本按原价继续加入，旧版本不能加入
										if (SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
											// For example, with a limit of 3 and 3 already in the
											// cart, this toast shows and the quantity still
											// becomes 4.
											ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece) + mContext.getResources().getString(R.string.calculated_original_price));
										} else {
											ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
											return;
										}
									}
								}

								// The bean is incremented in memory and the labels are updated.
								// Limited goods (type not null and not 0) are reported with an
								// extra true flag; others are reported with code 1 only.
								int number = goodsNumber + 1;
								carBean.setNumber(number);

								tv_count.setVisibility(View.VISIBLE);
								tv_cut.setVisibility(View.VISIBLE);

								tv_count.setText("" + (number));

								if (onCallBackListener != null) {
									if (item.getCanBuyType() != null && item.getCanBuyType() != 0) {
										onCallBackListener.updateProduct(carBean, 1, true);
									} else {
										onCallBackListener.updateProduct(carBean, 1);
									}
								}

							} else {
								//添加到购物车
								addShopCar(item);
								// A first add persists a new row through addShopCar, and the count
								// label is set straight to 1.
								tv_count.setVisibility(View.VISIBLE);
								tv_cut.setVisibility(View.VISIBLE);
								tv_count.setText("1");
							}

						} catch (Exception e) {
							// Any exception in the add path is only logged under a fixed tag, and
							// the labels stay as they were.
							LogUtils.eTag("Eggla加入购物车", e.getMessage());
						}

					}

					@Override
					public void onUnCanBuy() {

					}

				});

			}
		});

		try {
			// The struck-out original price appears only when it is set and above the current
			// price, e.g. 20 against 15. The strike-through flag is OR'd into the existing paint
			// flags, and any exception hides the label.
			if (item.getOriginalPrice() == null || item.getOriginalPrice() <= item.getPrice()) {
				tv_PriceBefore.setVisibility(View.GONE);
			} else {
				tv_PriceBefore.setVisibility(View.VISIBLE);
				tv_PriceBefore.setText(sysCommon.getMoneyFlag(mContext) + item.getOriginalPrice() + "");
				tv_PriceBefore.getPaint().setFlags(tv_PriceBefore.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}
		} catch (Exception e) {
			tv_PriceBefore.setVisibility(View.GONE);
		}

	}

	private String getString(int resId) {
		return mContext.getResources().getString(resId);
	}

	/**
	 * 添加到购物车
	 */
	private void addShopCar(EgglaHomeClassGoods.DataBean bean) {
		// Converts the goods into a cart row via EgglaDataUtils and saves or updates it in the
		// local database. It then posts two bus events: one with code 51 and the row's type, and
		// one with the EGGLA_UPDATE_COUNTS_MODIFY_HOME key.
		ShopCarBean carBean = EgglaDataUtils.paseShopCar(bean);
		SysDBUtils.getInstance().saveOrUpdateShopCarBean(carBean);
		EventBus.getDefault().post(new CommonEvent(51, carBean.getType()));
		EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY_HOME));
	}

}
