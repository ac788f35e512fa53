/*
 * Connects a ModSingleGoodBaseActivity to its layout. The constructor looks up each view by id,
 * stores it in the matching field on the activity, and attaches click listeners to ten views. All
 * ten listeners forward to the activity's single onViewClicked method, which must tell the views
 * apart by the clicked view. unbind reverses this by clearing the activity's fields and detaching
 * every listener. A binder is used once: after unbind, it refuses a second call.
 */
package com.eltalin.baidushenghuo.activity.shop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.views.NoScrollListView;
import com.youth.banner.Banner;

public class ModSingleGoodBaseActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it becomes null once unbind has run, which is how a repeated
     * unbind is detected.
     */
    private ModSingleGoodBaseActivity target;

    /**
     * Views that received click listeners are held here so unbind can detach them; backView,
     * showCarView and closeView get no field on the activity, so this binding gives the activity
     * no direct reference to them.
     */
    private View clearBuyCarView;
    private View reduceView;
    private View addView;
    private View oldReduceView;
    private View oldAddView;
    private View selectSpecView;
    private View settleView;
    private View backView;
    private View showCarView;
    private View closeView;

    /**
     * Uses the window's decor view as the search root, so the activity must already have called
     * setContentView; otherwise the ids are not found and the required lookups fail.
     */
    public ModSingleGoodBaseActivity_ViewBinding(ModSingleGoodBaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups can start from any view that contains all the ids, which lets the binding run
     * against a root other than the window.
     */
    public ModSingleGoodBaseActivity_ViewBinding(final ModSingleGoodBaseActivity target, View source) {
        this.target = target;

        // Each required lookup throws an exception that carries the description string naming the
        // field when the id is absent from source or the view is not of the given class. A layout
        // missing any of these ids therefore makes binding fail at once rather than leave a null
        // field.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.tvGoodsDetailName = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_name, "field 'tvGoodsDetailName'", TextView.class);
        target.tvGoodsDetailSale = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_sale, "field 'tvGoodsDetailSale'", TextView.class);
        target.tvGoodsDetailNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_new_price, "field 'tvGoodsDetailNewPrice'", TextView.class);
        target.tvGoodsDetailOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_old_price, "field 'tvGoodsDetailOldPrice'", TextView.class);
        target.tvGoodsDetailAddCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_add_car_number, "field 'tvGoodsDetailAddCarNumber'", TextView.class);
        target.linGoodsDetailAddCar = Utils.findRequiredViewAsType(source, R.id.lin_goods_detail_add_car, "field 'linGoodsDetailAddCar'", LinearLayout.class);
        target.llGoodsDetailAll = Utils.findRequiredViewAsType(source, R.id.ll_goods_detail_all, "field 'llGoodsDetailAll'", LinearLayout.class);
        target.tvOldGoodsDetailName = Utils.findRequiredViewAsType(source, R.id.tv_old_goods_detail_name, "field 'tvOldGoodsDetailName'", TextView.class);
        target.tvOldGoodsDetailSale = Utils.findRequiredViewAsType(source, R.id.tv_old_goods_detail_sale, "field 'tvOldGoodsDetailSale'", TextView.class);
        target.tvOldGoodsDetailNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_goods_detail_new_price, "field 'tvOldGoodsDetailNewPrice'", TextView.class);
        target.tvOldGoodsDetailOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_goods_detail_old_price, "field 'tvOldGoodsDetailOldPrice'", TextView.class);
        target.tvOldGoodsDetailAddCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_old_goods_detail_add_car_number, "field 'tvOldGoodsDetailAddCarNumber'", TextView.class);
        target.linOldGoodsDetailAddCar = Utils.findRequiredViewAsType(source, R.id.lin_old_goods_detail_add_car, "field 'linOldGoodsDetailAddCar'", LinearLayout.class);
        target.lvListView = Utils.findRequiredViewAsType(source, R.id.lv_list_view, "field 'lvListView'", ListView.class);
        target.llGoodsDetailOldAll = Utils.findRequiredViewAsType(source, R.id.ll_goods_detail_old_all, "field 'llGoodsDetailOldAll'", LinearLayout.class);
        target.tvGoodsDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_content, "field 'tvGoodsDetailContent'", TextView.class);
        // For clickable views the view is found first without a type, then cast separately with
        // castView and kept in this binder, because the same view both fills a field and receives
        // a listener; the description names both uses so a failure says which one needed it.
        View clearBuyCarView = Utils.findRequiredView(source, R.id.tv_clear_buy_car, "field 'tvClearBuyCar' and method 'onViewClicked'");
        target.tvClearBuyCar = Utils.castView(clearBuyCarView, R.id.tv_clear_buy_car, "field 'tvClearBuyCar'", TextView.class);
        this.clearBuyCarView = clearBuyCarView;
        // DebouncingOnClickListener drops taps that arrive before the previous one has been
        // handled. Its enabled flag is shared by all such listeners, so a tap here also briefly
        // blocks taps on every other bound view until the main thread runs the posted re-enable.
        clearBuyCarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener captures target, which is why unbind must detach it so the views
                // stop reaching the activity through this binding.
                target.onViewClicked(p0);
            }
        });
        target.lvShopGoodsBuyCar = Utils.findRequiredViewAsType(source, R.id.lv_shop_goods_buy_car, "field 'lvShopGoodsBuyCar'", ListView.class);
        target.rlShopGoodsBuyCar = Utils.findRequiredViewAsType(source, R.id.rl_shop_goods_buy_car, "field 'rlShopGoodsBuyCar'", RelativeLayout.class);
        target.tvBuyCarGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_car_goods_num, "field 'tvBuyCarGoodsNum'", TextView.class);
        target.tvBuyCarGoodsMoney = Utils.findRequiredViewAsType(source, R.id.tv_buy_car_goods_money, "field 'tvBuyCarGoodsMoney'", TextView.class);
        target.tvBuyCarGoodsSendMoney = Utils.findRequiredViewAsType(source, R.id.tv_buy_car_goods_send_money, "field 'tvBuyCarGoodsSendMoney'", TextView.class);
        target.flShopGoodsBottom = Utils.findRequiredViewAsType(source, R.id.fl_shop_goods_bottom, "field 'flShopGoodsBottom'", FrameLayout.class);
        // The reduce and add buttons for the regular section and for the old-goods section are
        // bound the same way: four separate views that all reach the one onViewClicked.
        View reduceView = Utils.findRequiredView(source, R.id.iv_goods_detail_reduce, "field 'ivGoodsDetailReduce' and method 'onViewClicked'");
        target.ivGoodsDetailReduce = Utils.castView(reduceView, R.id.iv_goods_detail_reduce, "field 'ivGoodsDetailReduce'", ImageView.class);
        this.reduceView = reduceView;
        reduceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View addView = Utils.findRequiredView(source, R.id.iv_goods_detail_add, "field 'ivGoodsDetailAdd' and method 'onViewClicked'");
        target.ivGoodsDetailAdd = Utils.castView(addView, R.id.iv_goods_detail_add, "field 'ivGoodsDetailAdd'", ImageView.class);
        this.addView = addView;
        addView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View oldReduceView = Utils.findRequiredView(source, R.id.iv_old_goods_detail_reduce, "field 'ivOldGoodsDetailReduce' and method 'onViewClicked'");
        target.ivOldGoodsDetailReduce = Utils.castView(oldReduceView, R.id.iv_old_goods_detail_reduce, "field 'ivOldGoodsDetailReduce'", ImageView.class);
        this.oldReduceView = oldReduceView;
        oldReduceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View oldAddView = Utils.findRequiredView(source, R.id.iv_old_goods_detail_add, "field 'ivOldGoodsDetailAdd' and method 'onViewClicked'");
        target.ivOldGoodsDetailAdd = Utils.castView(oldAddView, R.id.iv_old_goods_detail_add, "field 'ivOldGoodsDetailAdd'", ImageView.class);
        this.oldAddView = oldAddView;
        oldAddView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View selectSpecView = Utils.findRequiredView(source, R.id.tv_goods_detail_select_spec, "field 'tvGoodsDetailSelectSpec' and method 'onViewClicked'");
        target.tvGoodsDetailSelectSpec = Utils.castView(selectSpecView, R.id.tv_goods_detail_select_spec, "field 'tvGoodsDetailSelectSpec'", TextView.class);
        this.selectSpecView = selectSpecView;
        selectSpecView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvOldType gets no listener even though it sits between clickable views in the lookup
        // order; that order only decides which missing id is reported first.
        target.tvOldType = Utils.findRequiredViewAsType(source, R.id.tv_old_type, "field 'tvOldType'", TextView.class);
        View settleView = Utils.findRequiredView(source, R.id.tv_buy_car_settle, "field 'tvBuyCarSettle' and method 'onViewClicked'");
        target.tvBuyCarSettle = Utils.castView(settleView, R.id.tv_buy_car_settle, "field 'tvBuyCarSettle'", TextView.class);
        this.settleView = settleView;
        settleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
        // lvEvaluate is requested as NoScrollListView, so the view at lv_evaluate in the layout
        // must be that class or a subclass, not a plain ListView.
        target.lvEvaluate = Utils.findRequiredViewAsType(source, R.id.lv_evaluate, "field 'lvEvaluate'", NoScrollListView.class);
        // The last three clickable views are bound by method only: they get a listener but no
        // field, so the activity can reach them only through the view passed to onViewClicked.
        View backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        this.backView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View showCarView = Utils.findRequiredView(source, R.id.lin_goods_show_car, "method 'onViewClicked'");
        this.showCarView = showCarView;
        showCarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View closeView = Utils.findRequiredView(source, R.id.view_buy_car_close, "method 'onViewClicked'");
        this.closeView = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Must be called at most once per binder.
     */
    @Override
    public void unbind() {
        ModSingleGoodBaseActivity target = this.target;
        // target doubles as the bound flag: a second call finds it null and throws instead of
        // touching the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the views, so the view tree can be
        // freed even if the activity object outlives it; code that reads these fields after unbind
        // will see null.
        target.banner = null;
        target.tvGoodsDetailName = null;
        target.tvGoodsDetailSale = null;
        target.tvGoodsDetailNewPrice = null;
        target.tvGoodsDetailOldPrice = null;
        target.tvGoodsDetailAddCarNumber = null;
        target.linGoodsDetailAddCar = null;
        target.llGoodsDetailAll = null;
        target.tvOldGoodsDetailName = null;
        target.tvOldGoodsDetailSale = null;
        target.tvOldGoodsDetailNewPrice = null;
        target.tvOldGoodsDetailOldPrice = null;
        target.tvOldGoodsDetailAddCarNumber = null;
        target.linOldGoodsDetailAddCar = null;
        target.lvListView = null;
        target.llGoodsDetailOldAll = null;
        target.tvGoodsDetailContent = null;
        target.tvClearBuyCar = null;
        target.lvShopGoodsBuyCar = null;
        target.rlShopGoodsBuyCar = null;
        target.tvBuyCarGoodsNum = null;
        target.tvBuyCarGoodsMoney = null;
        target.tvBuyCarGoodsSendMoney = null;
        target.flShopGoodsBottom = null;
        target.ivGoodsDetailReduce = null;
        target.ivGoodsDetailAdd = null;
        target.ivOldGoodsDetailReduce = null;
        target.ivOldGoodsDetailAdd = null;
        target.tvGoodsDetailSelectSpec = null;
        target.tvOldType = null;
        target.tvBuyCarSettle = null;
        target.tvEvaluate = null;
        target.lvEvaluate = null;

        // Detaching each listener removes the anonymous listener that captured target, so the
        // views no longer lead back to the activity through this binding; the view field is then
        // nulled so the binder drops the view too.
        clearBuyCarView.setOnClickListener(null);
        clearBuyCarView = null;
        reduceView.setOnClickListener(null);
        reduceView = null;
        addView.setOnClickListener(null);
        addView = null;
        oldReduceView.setOnClickListener(null);
        oldReduceView = null;
        oldAddView.setOnClickListener(null);
        oldAddView = null;
        selectSpecView.setOnClickListener(null);
        selectSpecView = null;
        settleView.setOnClickListener(null);
        settleView = null;
        backView.setOnClickListener(null);
        backView = null;
        showCarView.setOnClickListener(null);
        showCarView = null;
        // After this, every listener field is null, so the binder holds neither views nor the
        // activity.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
