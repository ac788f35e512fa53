/*
 * Binds a shopping cart to an expandable list: each group is one shop (a ShopCarListBean), and
 * each child row is one cart item (a ShopCarBean) with a checkbox, price hints, quantity controls
 * and a swipe-out delete. Selection changes are written into the beans and reported through
 * CheckInterface. Quantity changes and deletions go through onCallBackListener, after
 * GoodsCanBuyUtils approves a purchase and the stock and purchase-limit checks pass. A shared
 * field tracks the swiped-open row so that only one row is open at a time. When the
 * single-shop-settlement preference is on, the last row of each shop also shows that shop's total
 * and a buy button, which fetches shop info and moves to the order screen.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.GoodsCanBuyUtils;
import com.eltalin.o2o.utils.GoodsUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 1.绘制界面显示数据
 * 2.监听事件的处理，将变化后的数据回调Activity处理
 */
public class EgglaShopCarAdapter extends BaseExpandableListAdapter {

    public int flag = 0;
    /**
     * Used for inflating rows, reading string resources, loading images with Glide, showing
     * dialogs and toasts, and starting navigation to login or the order screen.
     */
    private Context context;
    /**
     * 定义接口，实现总价和选择事件
     */
    private CheckInterface checkInterface;
    /**
     * Receives quantity updates and shop deletions. The quantity paths check it for null, but the
     * shop delete handlers call it directly, so it must be set before those buttons can be tapped.
     */
    private onCallBackListener shopCarListener;
    /**
     * Called when a shop name is tapped. It has no null check, so it must be set before group rows
     * are shown.
     */
    private onItemDetailClickListener listener;

    /**
     * Two-decimal money pattern used by every price label, for example 12.5 becomes "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Created lazily on the first child bind, using the adapter's context.
     */
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Percentage applied to the shown price of a free good whose quantity is at most 1. The
     * constructor always overwrites the default of 100, which would leave the price unchanged.
     */
    Integer newUserOrderDiscountRate = 100;

    /**
     * Returns the live list reference the adapter draws from, so changes made to it by the caller
     * show up on the next redraw.
     */
    public List<ShopCarListBean> getList() {
        return list;
    }

    /**
     * Only swaps the reference. The adapter does not notify the list view itself, so the caller
     * has to trigger a refresh.
     */
    public void setList(List<ShopCarListBean> listGroup) {
        this.list = listGroup;
    }

    // 子项列表信息
    private List<ShopCarListBean> list;
    private LayoutInflater inflater;

    /**
     * The list may be null, and getGroupCount then reports zero groups. The inflater is taken from
     * the same context for later use by the group views.
     */
    public EgglaShopCarAdapter(List<ShopCarListBean> list, Context context,Integer newUserOrderDiscountRate) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.newUserOrderDiscountRate = newUserOrderDiscountRate;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as empty, so the list view asks for no rows instead of failing.
        return list==null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each level (list, group, goods) is checked for null, and any missing level counts as
        // zero children.
        if (list!=null) {
            if (list.get(groupPosition)!=null) {
                if (list.get(groupPosition).getGoods()!=null) {
                    return list.get(groupPosition).getGoods().size();
                }
            }
        }
        return 0;
    }

    @Override
    public ShopCarListBean getGroup(int groupPosition) {
        // Not null-safe: the list view only asks for positions below getGroupCount, which keeps
        // the index valid.
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes the group and its goods list exist. getChildrenCount returns 0 otherwise, so no
        // child position is requested.
        return list.get(groupPosition).getGoods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions. Because hasStableIds returns false, the list view does not rely
        // on them when the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        View view;
        // With no data, a placeholder layout is inflated without a parent and returned in place of
        // a shop header.
        if (list == null || list.size() == 0) {
            view = inflater.inflate(R.layout.item_common_empty, null);
            return view;
        } else {
            if (convertView == null) {
                // A recycled view is reused, but its widgets are looked up again on every bind
                // because no holder is stored as a tag.
                convertView = View.inflate(context, R.layout.item_egglashopcar_v2, null);
            }
            final GroupViewHolder gholder = new GroupViewHolder();
            gholder.cb_title_status = (CheckBox) convertView.findViewById(R.id.cb_title_status);
            gholder.tv_shopname = (TextView) convertView.findViewById(R.id.tv_shopname);
            gholder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            gholder.tv_yungou = (TextView) convertView.findViewById(R.id.tv_yungou);
            gholder.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
            gholder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);

            // A shop id of exactly 0 hides the shop title bar, while a null id keeps it visible.
            if (list.get(groupPosition).getShopId() != null && list.get(groupPosition).getShopId()==0) {
                gholder.ll_title.setVisibility(View.GONE);
            } else {
                gholder.ll_title.setVisibility(View.VISIBLE);
            }

            final ShopCarListBean group = getGroup(groupPosition);
            // This first state is overwritten a few lines down by the value derived from the
            // children.
            if (group.isChoosed()) {
                gholder.cb_title_status.setChecked(true);
            } else {
                gholder.cb_title_status.setChecked(false);
            }
            boolean isAllChoice = true;// 假定店铺下都被选中
            if (group.getGoods()!=null){
                    for (ShopCarBean goodsListInfoBean : group.getGoods()) {
                        if (!goodsListInfoBean.isChoosed()) {
                            isAllChoice = false;
                            break;
                        }
                    }
            }
            // The group checkbox follows its children and is written back into the bean, so a
            // group can never stay selected after one of its items is cleared. A shop with no
            // goods, or a null goods list, comes out as selected.
            gholder.cb_title_status.setChecked(isAllChoice);
            group.setChoosed(isAllChoice);
            gholder.cb_title_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks only run when the click has turned the box on; unchecking always
                    // passes. Example: a shop with two free goods has a count of 2, which is more
                    // than 1, so the box is reset and the one-free-product toast is shown. A shop
                    // with one free good passes the first check, but a user who is not new is
                    // rejected by the second.
                    if (gholder.cb_title_status.isChecked()){
                        if (isHaveMoreThanNumberFreeGoods(group.getGoods(), 1)){
                            gholder.cb_title_status.setChecked(false);
                            ToastUtils.showShort(R.string.Only_one_free_product_can_be_selected);
                            return;
                        }
                        if (isHaveMoreThanNumberFreeGoods(group.getGoods(), 0)&&!sysCommon.isNewUser()){
                            gholder.cb_title_status.setChecked(false);
                            ToastUtils.showShort(R.string.No_new_user);
                            return;
                        }
                    }
                    // The bean is updated before the callback, so the listener sees the new state.
                    // checkInterface must have been set before any click.
                    group.setChoosed(((CheckBox) v).isChecked());
                    checkInterface.checkGroup(groupPosition, ((CheckBox) v).isChecked());// 暴露组选接口
                }
            });

            gholder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes the whole shop by id. The position is read at click time from the
                    // current list.
                    shopCarListener.delShop(list.get(groupPosition).getShopId());
                }
            });

            gholder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The image button does the same as the text delete button above.
                    shopCarListener.delShop(list.get(groupPosition).getShopId());
                }
            });

            gholder.tv_shopname.setText(list.get(groupPosition).getShopName());
            // Shows the shop name inside a fixed prefix and parentheses.
            gholder.tv_yungou.setText("云购("+list.get(groupPosition).getShopName()+")");
            gholder.tv_shopname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the shop id and name to the detail listener.
                    listener.detailOnClick(list.get(groupPosition).getShopId(), list.get(groupPosition).getShopName());
                }
            });

            return convertView;
        }
    }

    /**
     * Counts every free good in the list whether or not it is selected, and returns true when the
     * count is above the given number. With number 0 it means "has any free good"; with 1 it means
     * "has two or more". The list must not be null.
     */
    private boolean isHaveMoreThanNumberFreeGoods(List<ShopCarBean> data,int number){
        int count = 0 ;
        boolean isHave = false;
        for (ShopCarBean goodsListInfoBean:data){
            if (goodsListInfoBean.isFreeGoods()){
                count += 1;
            }
        }
        if (count>number){
            isHave = true;
        }
        return isHave;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup
            parent) {
        // The child is looked up before the view so that every click handler below can capture
        // this bean directly.
        final ShopCarBean goodsInfo = (ShopCarBean) getChild(groupPosition, childPosition);
        ChildViewHolder holder;
        if (convertView == null) {
            // The holder pattern inflates and looks up widgets once per row view, and keeps them
            // as the view's tag for recycled rows.
            convertView = View.inflate(context, R.layout.eggla_item_shopcar_list, null);

            holder = new ChildViewHolder();
            holder.cb_status = (CheckBox) convertView.findViewById(R.id.cb_status);
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.txt_add = (ImageView) convertView.findViewById(R.id.txt_add);
            holder.txt_count = (TextView) convertView.findViewById(R.id.txt_count);
            holder.et_count = (EditText) convertView.findViewById(R.id.et_count);
            holder.txt_del = (ImageView) convertView.findViewById(R.id.txt_del);
            holder.tv_specs_name = (TextView) convertView.findViewById(R.id.tv_specs_name);
            holder.tv_zhekou = (TextView) convertView.findViewById(R.id.tv_zhekou);
            holder.itemShopcarListSwl = (SwipeLayout) convertView.findViewById(R.id.item_shopcar_list_swl);
            holder.itemShopcarListFlDelete = (FrameLayout) convertView.findViewById(R.id.item_shopcar_list_fl_delete);
            // The swipe setup runs once per inflated view. The pull-out panel is the child tagged
            // "delete", and it is revealed by dragging from the right edge.
            holder.itemShopcarListSwl.setShowMode(SwipeLayout.ShowMode.PullOut);
            holder.itemShopcarListSwl.addDrag(SwipeLayout.DragEdge.Right, holder.itemShopcarListSwl.findViewWithTag("delete"));

            holder.llSubmitorder = (LinearLayout) convertView.findViewById(R.id.ll_submitorder);
            holder.tvTotalBottom = (TextView) convertView.findViewById(R.id.tv_total_bottom);
            holder.egglaViewShopcarTvYouhui = (TextView) convertView.findViewById(R.id.eggla_view_shopcar_tv_youhui);
            holder.egglaViewShopcarTvBy = (TextView) convertView.findViewById(R.id.eggla_view_shopcar_tv_by);

            holder.tv_orprice = convertView.findViewById(R.id.tv_orprice);
            holder.tvStocknotice = convertView.findViewById(R.id.tv_stocknotice);
            holder.tvPricenotice = convertView.findViewById(R.id.tv_pricenotice);
            holder.tvSpecial = convertView.findViewById(R.id.tv_special);
            holder.tvSellCount = convertView.findViewById(R.id.tv_sellCount);

            holder.tvPraiseNumber = convertView.findViewById(R.id.tv_praise_number);//限购次数
            holder.tvNumber = convertView.findViewById(R.id.tv_number);//限购数量
            holder.tvMinbuycount = convertView.findViewById(R.id.tv_minbuycount);
            holder.tvCanBuyCountTrip = convertView.findViewById(R.id.tv_canBuyCountTrip);
            // The tag is what the recycled branch below reads back.
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        //限购提示
        final ChildViewHolder cholder = holder;
        // Both limit labels are hidden first, because a recycled row may still show a previous
        // item's limits and a null limit type sets neither of them.
        cholder.tvPraiseNumber.setVisibility(View.GONE);
        cholder.tvNumber.setVisibility(View.GONE);
        if (goodsInfo.getCanBuyType()!=null) {
            // Type 0 has no limits. Type 1 always shows a fixed one-time limit plus a piece limit
            // when canBuyCount is non-zero. Type 2 uses canBuyTimes for the times label, and 0 for
            // both times and count shows the unlimited text.
            if (goodsInfo.getCanBuyType()==0) {
                cholder.tvPraiseNumber.setVisibility(View.GONE);
                cholder.tvNumber.setVisibility(View.GONE);
            }else if (1 == goodsInfo.getCanBuyType()){
                if (goodsInfo.getCanBuyCount()==0){
                    cholder.tvPraiseNumber.setVisibility(View.VISIBLE);
                    cholder.tvNumber.setVisibility(View.GONE);
                    cholder.tvPraiseNumber.setText(context.getResources().getString(com.eltalin.common.R.string.limit)
                            +"1"+context.getResources().getString(com.eltalin.common.R.string.times));
                }else{
                    cholder.tvPraiseNumber.setVisibility(View.VISIBLE);
                    cholder.tvNumber.setVisibility(View.VISIBLE);
                    cholder.tvPraiseNumber.setText(context.getResources().getString(com.eltalin.common.R.string.limit)
                            +"1"+ context.getResources().getString(com.eltalin.common.R.string.times));
                    cholder.tvNumber.setText(context.getResources().getString(com.eltalin.common.R.string.limit)+
                            goodsInfo.getCanBuyCount() + context.getResources().getString(com.eltalin.common.R.string.piece));
                }

            } else if (2 == goodsInfo.getCanBuyType()) {
                // Example for type 2: canBuyTimes 0 and canBuyCount 5 shows only the piece label,
                // with 5.
                if (goodsInfo.getCanBuyTimes()==0){//不限制次数,显示最大限购数量
                    if (goodsInfo.getCanBuyCount()==0){//全部是不限制
                        cholder.tvPraiseNumber.setVisibility(View.VISIBLE);
                        cholder.tvNumber.setVisibility(View.GONE);
                        cholder.tvPraiseNumber.setText(context.getResources()
                                .getString(com.eltalin.common.R.string.Unlimited));
                    }else{
                        cholder.tvPraiseNumber.setVisibility(View.GONE);
                        cholder.tvNumber.setVisibility(View.VISIBLE);
                        cholder.tvNumber.setText(context.getResources().getString(com.eltalin.common.R.string.limit)+
                                goodsInfo.getCanBuyCount() + context.getResources().getString(com.eltalin.common.R.string.piece));
                    }
                }else{
                    // With a times limit set, the times label is always shown, and the piece label
                    // is added only when a count limit also exists.
                    if (goodsInfo.getCanBuyCount()==0){
                        cholder.tvPraiseNumber.setVisibility(View.VISIBLE);
                        cholder.tvNumber.setVisibility(View.GONE);
                        cholder.tvPraiseNumber.setText(context.getResources().getString(com.eltalin.common.R.string.limit)
                                +goodsInfo.getCanBuyTimes()+context.getResources().getString(com.eltalin.common.R.string.times));
                    }else{
                        cholder.tvPraiseNumber.setVisibility(View.VISIBLE);
                        cholder.tvNumber.setVisibility(View.VISIBLE);
                        cholder.tvPraiseNumber.setText(context.getResources().getString(com.eltalin.common.R.string.limit)
                                +goodsInfo.getCanBuyTimes()+context.getResources().getString(com.eltalin.common.R.string.times));
                        cholder.tvNumber.setText(context.getResources().getString(com.eltalin.common.R.string.limit)
                                + goodsInfo.getCanBuyCount() + context.getResources().getString(com.eltalin.common.R.string.piece));
                    }
                }
            }
        }


        // A null or non-positive limitCount hides this hint.
        if (goodsInfo.getLimitCount()!=null && goodsInfo.getLimitCount()>0){
            cholder.tvCanBuyCountTrip.setVisibility(View.VISIBLE);
        }else{
            cholder.tvCanBuyCountTrip.setVisibility(View.GONE);
        }

        //最低购买数
        Integer minBuyCount = goodsInfo.getMinBuyCount();
        // The minimum-purchase hint shows only when ValidateUtil.isAbsInteger accepts the value
        // and it is above zero. For example, 3 is shown as "3" followed by the purchases string.
        if (ValidateUtil.isAbsInteger(minBuyCount)&&minBuyCount>0){
            cholder.tvMinbuycount.setVisibility(View.VISIBLE);
            cholder.tvMinbuycount.setText(minBuyCount+ GetTextUtil.getResText(context,R.string.purchases));
        }else{
            cholder.tvMinbuycount.setVisibility(View.GONE);
        }

        // Created here rather than in the constructor, and only once for the adapter's lifetime.
        if (null == sharePreferenceUtils) {
            sharePreferenceUtils = new SharePreferenceUtils(context);
        }

        //库存提示
        if (goodsInfo.getCheckStock() != null && goodsInfo.getCheckStock() != 0 && goodsInfo.getStock() != null && goodsInfo.getStock() < goodsInfo.getNumber()) {
            // The stock warning needs stock checking to be on (non-null and non-zero), a known
            // stock, and stock below the cart quantity. Example: stock 3 with quantity 5 shows it.
            cholder.tvStocknotice.setVisibility(View.VISIBLE);
        } else {
            cholder.tvStocknotice.setVisibility(View.GONE);
        }

        //特价
        Integer specialgoods = goodsInfo.getSpecialgoods();
        // A special item is one whose flag equals 1 and that has a positive enoughMoney threshold.
        // The hint combines the SpecialTrip text, the money sign, the threshold and the AfterBuy
        // text.
        if (specialgoods != null && (goodsInfo.getSpecialgoods() - 1) == 0 && goodsInfo.getEnoughMoney() != null && goodsInfo.getEnoughMoney() > 0) {
            cholder.tvSpecial.setText(GetTextUtil.getResText(context, R.string.SpecialTrip) + sysCommon.getMoneyFlag(context) +
                    goodsInfo.getEnoughMoney() + GetTextUtil.getResText(context, R.string.AfterBuy));
            cholder.tvSpecial.setVisibility(View.VISIBLE);
        } else {
            cholder.tvSpecial.setVisibility(View.GONE);
        }

        //价格变动提示
        if (goodsInfo.getInitialPrice() != null && goodsInfo.getInitialPrice() > 0 && goodsInfo.getInitialPrice() - goodsInfo.getPrice() != 0) {
            // The change is measured from the price at the time the item was added. Example:
            // initial 12.00 and current 10.00 give +2.00, so the Drop text is shown with 2.00. A
            // negative difference shows Rise with its absolute value.
            double priceChange = goodsInfo.getInitialPrice() - goodsInfo.getPrice();
            String doublePointNum = NumberFormatUtil.getDoublePointNum(Math.abs(priceChange), false);
            cholder.tvPricenotice.setVisibility(View.VISIBLE);
            if (priceChange > 0) {//降价
                cholder.tvPricenotice.setText(GetTextUtil.getResText(context, R.string.Compare_Join) + GetTextUtil.getResText(context, R.string.Drop) + sysCommon.getMoneyFlag(context) + doublePointNum);
            } else {//涨价
                cholder.tvPricenotice.setText(GetTextUtil.getResText(context, R.string.Compare_Join) + GetTextUtil.getResText(context, R.string.Rise) + sysCommon.getMoneyFlag(context) + doublePointNum);
            }
        } else {
            cholder.tvPricenotice.setVisibility(View.GONE);
        }

        // Company users type a quantity in a dialog instead of using the plain count label, so the
        // editable field replaces it.
        if (EgglaDataUtils.isCompanyUser(false)) {
            cholder.txt_count.setVisibility(View.GONE);
            cholder.et_count.setVisibility(View.VISIBLE);
            cholder.et_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    DialogFactory.showShopCarEditDialog(context, new DialogFactory.OnShopCarNumberSubmit() {
                        @Override
                        public void onNumberSubmit(final String number) {
                            // An empty dialog result changes nothing.
                            if (ValidateUtil.isNotNull(number)) {
                                KeyboardUtils.hideSoftInput(v);
                                try {
                                    // The free-goods toast only warns and does not stop the
                                    // update.
                                    if (goodsInfo.isFreeGoods()&&goodsInfo.getNumber()>0){
                                        ToastUtils.showShort(R.string.Only_one_free_product_can_be_purchased);
                                    }

                                    // The quantity is only applied in onCanBuy, after
                                    // GoodsCanBuyUtils approves the purchase for this goods id,
                                    // limit times and limit type.
                                    GoodsCanBuyUtils.getHasBuyCount(""+goodsInfo.getGoodsId(), goodsInfo.getCanBuyTimes(), goodsInfo
                                            .getCanBuyType(), new GoodsCanBuyUtils.CanBuyCallBack() {
                                        @Override
                                        public void onCanBuy() {
                                            int buyNumber = Integer.parseInt(number);
                                            int stock = goodsInfo.getStock();
                                            int canBuyType = goodsInfo.getCanBuyType();
                                            int canBuyCount = goodsInfo.getCanBuyCount();
                                            Integer checkStock = goodsInfo.getCheckStock();

                                            // && binds tighter than ||, so stock is ignored when
                                            // checkStock is 0. Otherwise the typed amount must not
                                            // exceed stock. Example: checkStock 1, stock 10 and a
                                            // typed 12 leads to the lack-of-stock toast.
                                            if (checkStock != null && checkStock == 0 || buyNumber <= stock){
                                                // With a limit type set, a typed amount above
                                                // canBuyCount is blocked or only warned about,
                                                // depending on the version check, as with the add
                                                // button.
                                                if (canBuyType!=0&&canBuyCount!=0&&(buyNumber>canBuyCount)){//限购
                                                    // Below the version given by XIAN_GOU_CODE the
                                                    // update stops here. At or above it, the toast only
                                                    // warns and the new quantity is still applied.
                                                    if (!SysSettingUtils.isOverVersion(context, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                                                        ToastUtil.showToast(context,context.getResources().getString(R.string.restricted_purchase)+goodsInfo.getCanBuyCount()+ context.getResources().getString(com.eltalin.common.R.string.piece));
                                                        return;
                                                    } else {
                                                        ToastUtil.showToast(context, context.getResources().getString(R.string.restricted_purchase) + goodsInfo.getCanBuyCount() + context.getResources().getString(com.eltalin.common.R.string.piece) + "," + context.getResources().getString(R.string.calculated_original_price));
                                                    }
                                                }

                                                // The bean, both count labels, the listener and the
                                                // price label are all updated, so the row stays in
                                                // step without a full rebind.
                                                goodsInfo.setNumber(buyNumber);
                                                cholder.txt_count.setText(goodsInfo.getNumber() + "");
                                                cholder.et_count.setText(goodsInfo.getNumber() + "");
                                                if (shopCarListener != null) {
                                                    // Items with a limit type use the three-argument
                                                    // update with true. Type code 1 is passed from both
                                                    // quantity-raising paths.
                                                    if (goodsInfo.getCanBuyType()!=null&&goodsInfo.getCanBuyType()!=0){
                                                        shopCarListener.updateProduct(goodsInfo, 1, true);
                                                    }else{
                                                        shopCarListener.updateProduct(goodsInfo, 1);
                                                    }
                                                }
                                                //根据购买数量判断价格
                                                Double goodsPrice = GoodsUtils.getGoodsPrice(buyNumber, goodsInfo);
                                                // Only this row's price label changes here, so a
                                                // single-shop total footer keeps its old value until
                                                // it is bound again.
                                                cholder.tv_money.setText(sysCommon.getMoneyFlag(context) + df.format(goodsPrice));

                                            }else{
                                                ToastUtil.showToast(context,com.eltalin.common.R.string.Lack_of_stock);
                                            }
                                        }

                                        @Override
                                        public void onUnCanBuy() {

                                        }
                                    },false);

                                } catch (Exception e) {
                                    // Any exception in the request setup is only logged under a
                                    // fixed tag, and the quantity stays as it was.
                                    LogUtils.eTag("Eggla加入购物车", e.getMessage());
                                }
                            }
                        }
                    }, cholder.et_count);
                }
            });
        } else {
            // Non-company users see the plain count label, and the field stays hidden and inert.
            cholder.txt_count.setVisibility(View.VISIBLE);
            cholder.et_count.setVisibility(View.GONE);
        }

        final String hasShopCarShopSingleButton = SharePreferenceMethodUtils.getHasShopCarShopSingleButton();
        // Only the exact preference value "1" turns on per-shop settlement, while null, empty or
        // any other value hides the footer.
        if (!TextUtils.isEmpty(hasShopCarShopSingleButton) && hasShopCarShopSingleButton.equals("1")) {
            //单店铺结算，每个店铺处理自己的结算
            int childrenCount = getChildrenCount(groupPosition);
            // The footer goes on the last child only. Example: a shop with 3 goods shows it at
            // childPosition 2.
            if (childrenCount - 1 == childPosition) {
                cholder.llSubmitorder.setVisibility(View.VISIBLE);

                cholder.egglaViewShopcarTvBy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without an access token, the stored token and password are cleared and
                        // the login screen opens instead of checking out.
                        if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                            SharePreferenceMethodUtils.putAccessToken("");
                            SharePreferenceMethodUtils.putPassWord("");
                            LoginUtils.gotoLogin(context);
                        } else {
                            //获取当前店铺的已选中商品
                            ShopCarListBean group = getGroup(groupPosition);
                            // Only the selected items of this one shop are sent to checkout, and
                            // other shops are ignored.
                            List<ShopCarBean> selectedShopGoods = new ArrayList<>();
                            if(group!=null&&group.getGoods()!=null) {
                                for (ShopCarBean goodsListInfoBean : group.getGoods()) {
                                    if (goodsListInfoBean.isChoosed()) {
                                        selectedShopGoods.add(goodsListInfoBean);
                                    }
                                }
                            }

                            // With no selected item, a toast asks the user to choose goods. A null
                            // shop id does nothing.
                            if (selectedShopGoods.size() >0){
                                Long  shopId =  getGroup(groupPosition).getShopId();
                                if (shopId != null) {
                                    getShopInfo(shopId, selectedShopGoods);
                                }
                            }  else{
                                ToastUtils.showShort(com.eltalin.common.R.string.Please_choose_merchandise);
                            }

                        }
                    }
                });

                final ShopCarListBean shopInfo = getGroup(groupPosition);
                // The total is computed when the row is bound, from the raw price times quantity
                // of the selected items, without the tiered price from GoodsUtils. Example: 2 ×
                // 3.50 plus 1 × 4.00 gives 11.00.
                double totalPrice = 0;
                if (shopInfo != null&&shopInfo.getGoods()!=null) {
                    // 计算商品总价
                    for (final ShopCarBean goods : shopInfo.getGoods()) {
                        if (goods.isChoosed()) {
                            totalPrice += (goods.getPrice()) * goods.getNumber();
                        }
                    }

                    cholder.tvTotalBottom.setText(sysCommon.getMoneyFlag(context) + df.format(totalPrice));
                }else{
                    // A shop with no goods list shows a zero total.
                    cholder.tvTotalBottom.setText(sysCommon.getMoneyFlag(context)+"0.00");
                }
                // The discount line always shows zero.
                cholder.egglaViewShopcarTvYouhui.setText(GetTextUtil.getResText(context, com.eltalin.common.R.string.Discount) + sysCommon.getMoneyFlag(context) + "0.00");
            } else {
                // Non-last rows hide the footer, because a recycled view may still show one.
                cholder.llSubmitorder.setVisibility(View.GONE);
            }
        } else {
            cholder.llSubmitorder.setVisibility(View.GONE);
        }

        // The image request falls back to the launcher icon on error, caches the source and is
        // sized to 200 by 200 pixels. A missing bean skips all the content below, but the delete
        // and swipe handlers are still bound.
        if (goodsInfo != null) {
            /**
             * 图片
             */

            Glide.with(context)
                    .load(goodsInfo.getImageUrl())
                    .error(R.mipmap.ic_launcher)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override(200, 200).into(cholder.iv_image);

            /**
             * 商品名称
             */
            cholder.tv_name.setText(goodsInfo.getGoodsName());
            /**
             * 商品价格
             */
            Double goodsPrice = GoodsUtils.getGoodsPrice(goodsInfo.getNumber(), goodsInfo);
            if (goodsInfo!=null){

                // The per-unit price comes from GoodsUtils for the current quantity, and a free
                // good with quantity 0 or 1 then gets the new-user rate. Example: 10.00 at rate 50
                // shows 5.00. At quantity 2 or more no rate applies.
                if (goodsInfo.isFreeGoods()&&goodsInfo.getNumber()<=1){
                    goodsPrice = goodsPrice*newUserOrderDiscountRate/100;
                }
            }

            cholder.tv_money.setText(sysCommon.getMoneyFlag(context) + df.format(goodsPrice));
            //原价
            try {
                // The original price is shown with strike-through only when it is strictly above
                // the current price. Any exception while comparing simply hides it.
                if (goodsInfo.getOriginalPrice() != null) {
                    if (!(goodsInfo.getOriginalPrice() <= goodsInfo.getPrice())) {
                        cholder.tv_orprice.setVisibility(View.VISIBLE);
                        cholder.tv_orprice.setText(sysCommon.getMoneyFlag(context) + goodsInfo.getOriginalPrice());
                        // OR-ing keeps the paint's existing flags and adds strike-through.
                        cholder.tv_orprice.getPaint().setFlags(cholder.tv_orprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        cholder.tv_orprice.setVisibility(View.GONE);
                    }
                } else {
                    cholder.tv_orprice.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                cholder.tv_orprice.setVisibility(View.GONE);
            }

            /**
             * 商品数量
             */
            cholder.txt_count.setText(goodsInfo.getNumber() + "");
            // Both count widgets are filled in, whichever one is visible.
            cholder.et_count.setText(goodsInfo.getNumber() + "");
            //规格属性
            String specsName = goodsInfo.getSpecsName();
            String goodsAttrVals = goodsInfo.goodsAttrVals;
            // An empty or null part becomes an empty string, so the label never shows "null". The
            // specs name and attribute values are joined without a separator.
            specsName = (TextUtils.isEmpty(specsName)==true)?"":specsName;
            goodsAttrVals = (TextUtils.isEmpty(goodsAttrVals)==true)?"":goodsAttrVals;
            cholder.tv_specs_name.setText(specsName + goodsAttrVals);

            // Restores the checkbox from the bean, because a recycled row may hold another item's
            // state.
            cholder.cb_status.setChecked(goodsInfo.isChoosed());
            String isShowZhekouTip = SharePreferenceMethodUtils.getIsShowZhekouTip();
            // The discount badge also needs the preference value "1".
            if (!TextUtils.isEmpty(isShowZhekouTip) && isShowZhekouTip.equals("1")) {

                String originalPrice = goodsInfo.getOriginalPrice() + "";
                if (goodsInfo.getOriginalPrice() != null && !TextUtils.isEmpty(originalPrice)) {
                    // The badge shows the price as tenths of the original. Example: 8.00 out of
                    // 10.00 gives 0.8 × 10 = 8, formatted by sysCommon.formatDouble2 and followed
                    // by the discount character.
                    if (goodsInfo.getPrice() < goodsInfo.getOriginalPrice()) {
                        cholder.tv_zhekou.setVisibility(View.VISIBLE);
                        double dpr = goodsInfo.getPrice() / goodsInfo.getOriginalPrice();
                        double zheStr = dpr * 10;
                        String zhekouText = sysCommon.formatDouble2(zheStr);
                        cholder.tv_zhekou.setText(zhekouText + "折");
                    } else {
                        cholder.tv_zhekou.setVisibility(View.GONE);
                    }
                } else {
                    cholder.tv_zhekou.setVisibility(View.GONE);
                }

            } else {
                cholder.tv_zhekou.setVisibility(View.GONE);
            }


            cholder.cb_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the click runs, this item's own bean is still unselected, so the check
                    // counts only other selected free goods in the shop. Selecting a second free
                    // good is refused and the box is reset.
                    if (goodsInfo.isFreeGoods()&&cholder.cb_status.isChecked()){
                        if (isHaveMoreThanOneChoiceGoods(getGroup(groupPosition).getGoods())){
                            cholder.cb_status.setChecked(false);
                            ToastUtils.showShort(R.string.Only_one_free_product_can_be_selected);
                            return;
                        }
                    }
                    // Only new users may select a free good. Unchecking a free good always passes
                    // both checks.
                    if (goodsInfo.isFreeGoods()&&cholder.cb_status.isChecked()&&!sysCommon.isNewUser()){
                        cholder.cb_status.setChecked(false);
                        ToastUtils.showShort(R.string.No_new_user);
                        return;
                    }
                    // The bean is updated first, and the callback then lets the owner redo the
                    // group state and totals.
                    goodsInfo.setChoosed(((CheckBox) v).isChecked());
                    cholder.cb_status.setChecked(((CheckBox) v).isChecked());
                    checkInterface.checkChild(groupPosition, childPosition, ((CheckBox) v).isChecked());// 暴露子选接口
                }
            });
            if (goodsInfo.isChoosed()) {
                goodsInfo.setChoosed(true);
            } else {
                goodsInfo.setChoosed(false);
            }
            /**
             * 增加商品数量
             */
            cholder.txt_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping plus on a free good that already has a quantity shows a warning but
                    // still goes on to the purchase check.
                    if (goodsInfo == null) {
                        return;
                    }
                    if (goodsInfo.isFreeGoods()&&goodsInfo.getNumber()>0){
                        ToastUtils.showShort(R.string.Only_one_free_product_can_be_purchased);
                    }

                    GoodsCanBuyUtils.getHasBuyCount(""+goodsInfo.getGoodsId(), goodsInfo.getCanBuyTimes(), goodsInfo
                            .getCanBuyType(), new GoodsCanBuyUtils.CanBuyCallBack() {
                        @Override
                        public void onCanBuy() {
                            // The quantity is read inside onCanBuy, so it reflects the bean at the
                            // time of approval.
                            int number = goodsInfo.getNumber();
                            Integer stock = goodsInfo.getStock();
                            int canBuyType = goodsInfo.getCanBuyType() == null ? 0 : goodsInfo.getCanBuyType();
                            Integer canBuyCount = goodsInfo.getCanBuyCount();
                            Integer checkStock = goodsInfo.getCheckStock();
                            // A null stock or stock checking turned off allows the increase.
                            // Otherwise the current quantity must be strictly below stock, because
                            // it grows by one. Example: stock 5 and quantity 5 leads to the
                            // lack-of-stock toast.
                            if (checkStock != null && checkStock == 0 || stock == null || number < stock){
                                // Uses >= because the check runs before the increment. Example:
                                // limit 3 and quantity 3 would go to 4, above the limit. The
                                // version rule then blocks it or only warns, as on the typed path.
                                if (canBuyType!=0&&canBuyCount!=null&&canBuyCount!=0&&(number>=canBuyCount)){//限购
                                    if (!SysSettingUtils.isOverVersion(context, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                                        ToastUtil.showToast(context,context.getResources().getString(R.string.restricted_purchase)+goodsInfo.getCanBuyCount()+ context.getResources().getString(com.eltalin.common.R.string.piece));
                                        return;
                                    } else {
                                        ToastUtil.showToast(context, context.getResources().getString(R.string.restricted_purchase) + goodsInfo.getCanBuyCount() + context.getResources().getString(com.eltalin.common.R.string.piece) + "," + context.getResources().getString(R.string.calculated_original_price));
                                    }
                                }


                                // After the increment, the bean, labels and listener are all
                                // updated, and the price is recomputed for the new quantity.
                                number += 1;
                                goodsInfo.setNumber(number);
                                cholder.txt_count.setText(goodsInfo.getNumber() + "");
                                cholder.et_count.setText(goodsInfo.getNumber() + "");
                                if (shopCarListener != null) {
                                    if (goodsInfo.getCanBuyType()!=null&&goodsInfo.getCanBuyType()!=0){
                                        shopCarListener.updateProduct(goodsInfo, 1, true);
                                    }else{
                                        shopCarListener.updateProduct(goodsInfo, 1);
                                    }
                                }
                                //根据购买数量判断价格
                                Double goodsPrice = GoodsUtils.getGoodsPrice(number, goodsInfo);
                                cholder.tv_money.setText(sysCommon.getMoneyFlag(context) + df.format(goodsPrice));
                            }else{
                                ToastUtil.showToast(context,com.eltalin.common.R.string.Lack_of_stock);
                            }

                        }

                        @Override
                        public void onUnCanBuy() {

                        }
                    },false);


                }
            });

            /**
             * 减少商品数量
             */
            cholder.txt_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens at quantity 0. When the count drops to 0, the labels keep
                    // their old text and only the bean and the listener see the 0. Type code 2 is
                    // sent on every decrement.
                    int number = goodsInfo.getNumber();
                    if (number > 0) {
                        number--;
                        if (number == 0) {
                            goodsInfo.setNumber(number);
                        } else {
                            goodsInfo.setNumber(number);
                            cholder.txt_count.setText(goodsInfo.getNumber() + "");
                            cholder.et_count.setText(goodsInfo.getNumber() + "");
                        }
                        if (shopCarListener != null) {
                            shopCarListener.updateProduct(goodsInfo, 2);
                        }

                        // The price label is recomputed for the new quantity, including 0.
                        Double goodsPrice = GoodsUtils.getGoodsPrice(number, goodsInfo);
                        cholder.tv_money.setText(sysCommon.getMoneyFlag(context) + df.format(goodsPrice));
                    }
                }
            });
        }


        // Swipe-delete sets the quantity to 0 and reports it with code 2, the same as decrementing
        // to zero.
        cholder.itemShopcarListFlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goodsInfo.setNumber(0);
                if (shopCarListener != null) {
                    shopCarListener.updateProduct(goodsInfo, 2);
                }
            }
        });

        // Removing the listener stored on a recycled holder stops listeners from piling up on the
        // same swipe layout with each rebind.
        if (cholder.swipeListener != null) {
            cholder.itemShopcarListSwl.removeSwipeListener(cholder.swipeListener);
        }
        cholder.itemShopcarListSwl.addSwipeListener(cholder.swipeListener = new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout swipeLayout) {
                // Opening one row closes whichever other row was last fully opened, so at most one
                // delete panel shows at a time.
                if (currentExpandedSwipeLayout != null && currentExpandedSwipeLayout != swipeLayout) {
                    currentExpandedSwipeLayout.close(true);
                }
            }

            @Override
            public void onOpen(SwipeLayout swipeLayout) {
                // This is recorded only once the row is fully open. Closing does not clear it, and
                // a later close call on an already-closed layout is harmless for this check.
                currentExpandedSwipeLayout = swipeLayout;
            }

            @Override
            public void onStartClose(SwipeLayout swipeLayout) {

            }

            @Override
            public void onClose(SwipeLayout swipeLayout) {

            }

            @Override
            public void onUpdate(SwipeLayout swipeLayout, int i, int i1) {

            }

            @Override
            public void onHandRelease(SwipeLayout swipeLayout, float v, float v1) {

            }
        });
        return convertView;
    }

    /**
     * Returns true when at least one free good in the list is both free and selected. The list
     * must not be null.
     */
    private boolean isHaveMoreThanOneChoiceGoods(List<ShopCarBean> data){
        int count = 0 ;
        boolean isHave = false;
        for (ShopCarBean goodsListInfoBean:data){
            if (goodsListInfoBean.isFreeGoods()&&goodsListInfoBean.isChoosed()){
                count += 1;
            }
        }
        if (count>0){
            isHave = true;
        }
        return isHave;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable as list items, so all interaction goes through their inner
        // checkbox, buttons and swipe panel.
        return false;
    }


    /**
     * Built fresh on every group bind and never stored as a tag.
     */
    static class GroupViewHolder {
        CheckBox cb_title_status ;
        TextView tv_shopname;
        TextView tv_delete;
        TextView tv_yungou;
        LinearLayout ll_title;
        ImageView img_delete;
    }

    /**
     * Kept as the row view's tag. It also holds the swipe listener so that a rebind can remove the
     * old one before adding a new one.
     */
    static class ChildViewHolder {
        CheckBox cb_status;
        ImageView iv_image;
        TextView tv_name;
        TextView tv_specs_name;
        TextView tv_money;
        ImageView txt_add;
        TextView txt_count;
        EditText et_count;
        ImageView txt_del;
        FrameLayout itemShopcarListFlDelete;
        SwipeLayout itemShopcarListSwl;
        /**
         * Stored only so that the next bind of this row can detach it.
         */
        SwipeLayout.SwipeListener swipeListener;
        TextView tv_zhekou;
        LinearLayout llSubmitorder;
        TextView tvTotalBottom;
        TextView egglaViewShopcarTvBy;
        TextView egglaViewShopcarTvYouhui;

        TextView tv_orprice;
        TextView tvStocknotice;
        TextView tvPricenotice;
        TextView tvSpecial;
        TextView tvSellCount;

        //限购次数
        TextView tvPraiseNumber;
        //限购数量
        TextView tvNumber;
        TextView tvMinbuycount;
        TextView tvCanBuyCountTrip;

    }

    /**
     * 单选接口
     */
    public interface CheckInterface {
        /**
         * 组选框状态改变触发的事件
         *
         * @param groupPosition  组元素位置
         */
        void checkGroup(int groupPosition, boolean isChecked);

        /**
         * 子选框状态改变时触发的事件
         *
         * @param groupPosition 组元素位置
         * @param childPosition 子元素位置
         */
        void checkChild(int groupPosition, int childPosition, boolean isChecked);
    }

    /**
     * Must be called before any checkbox click, because both click paths call it without a null
     * check.
     */
    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    /**
     * Serves both quantity updates and shop deletion. Only the deletion handlers require it to be
     * non-null.
     */
    public void setShopCarListener(onCallBackListener shopCarListener) {
        this.shopCarListener = shopCarListener;
    }

    /**
     * Needed before a shop name is tapped.
     */
    public void setOnItemDetailClickListener(onItemDetailClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the shop id and shop name for a tapped shop header.
     */
    public interface onItemDetailClickListener {
        void detailOnClick(Long shopId, String title);
    }

    /**
     * Shared by every child row and holds the most recently opened swipe layout.
     */
    private SwipeLayout currentExpandedSwipeLayout;

    /**
     * Asks for the shop's info by id. Only a parsed reply with status 1 and non-null info leads on
     * to the order screen, with this shop's selected goods and the mode value 1.
     */
    private void getShopInfo(final Long shopId, final List<ShopCarBean> selectedShopGoods){
        ApiHomeActions.getShopInfo(shopId+"", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ShopInfoBean bean = new Gson().fromJson(responseInfo.result, ShopInfoBean.class);
                    if (null != bean && 1 == bean.getStatus()) {
                        if (null != bean.getInfo()) {
                            JumpUtil.gotoXD(context, bean.getInfo(), selectedShopGoods,1);
                        }
                    }
                } catch (Exception e) {
                    // A parse error is only printed, and the user stays on the cart with no
                    // message.
                    e.printStackTrace();
                }
            }

            // A network failure is ignored, so the buy button appears to do nothing.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}
