/*
 * Connects a fragment's fields to the views of its inflated layout, and disconnects them
 * afterwards. The constructor looks up each view in the given root by its resource id, checks its
 * type and stores it in the matching field of the target fragment. unbind() later sets those same
 * fields back to null and drops the reference to the fragment. The constructor must run once
 * against a view that contains every id, and unbind() may be called only once after it.
 */
package com.eltalin.baidushenghuo.activity.order.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalin.baidushenghuo.R;

/**
 * Each field in the constructor has a matching null assignment in unbind(), so any view added to
 * the binding needs a line in both methods.
 */
public class ErrandsOrderDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(). After that, null is the marker that the bindings
     * have already been cleared.
     */
    private ErrandsOrderDetailsFragment target;

    /**
     * Binding fails as soon as one id is missing from source or points at a view of another type.
     * The quoted string names the field in the error that ButterKnife throws. Any layout passed as
     * source must therefore contain all of these ids.
     */
    public ErrandsOrderDetailsFragment_ViewBinding(ErrandsOrderDetailsFragment target, View source) {
        this.target = target;

        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
        target.tvOrderType2 = Utils.findRequiredViewAsType(source, R.id.tv_order_type_2, "field 'tvOrderType2'", TextView.class);
        target.tvAddressUser = Utils.findRequiredViewAsType(source, R.id.tv_address_user, "field 'tvAddressUser'", TextView.class);
        target.tvAddressUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_user_phone, "field 'tvAddressUserPhone'", TextView.class);
        target.tvAddressSend = Utils.findRequiredViewAsType(source, R.id.tv_address_send, "field 'tvAddressSend'", TextView.class);
        target.tvAddressSendPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_send_phone, "field 'tvAddressSendPhone'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.tv_refund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tv_refund'", TextView.class);
        target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        target.tv_do = Utils.findRequiredViewAsType(source, R.id.tv_do, "field 'tv_do'", TextView.class);
        // Bound as a LinearLayout, so the view with this id in the layout has to be a LinearLayout
        // or a subclass of one.
        target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
        target.srManage = Utils.findRequiredViewAsType(source, R.id.sr_manage, "field 'srManage'", SwipeRefreshLayout.class);
        target.tvBasics = Utils.findRequiredViewAsType(source, R.id.tv_basics, "field 'tvBasics'", TextView.class);
        target.tvGratuity = Utils.findRequiredViewAsType(source, R.id.tv_gratuity, "field 'tvGratuity'", TextView.class);
        target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
        target.tvOrderPushTime = Utils.findRequiredViewAsType(source, R.id.tv_order_push_time, "field 'tvOrderPushTime'", TextView.class);
        target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
        target.ivPostman = Utils.findRequiredViewAsType(source, R.id.iv_postman, "field 'ivPostman'", ImageView.class);
        target.tvPostName = Utils.findRequiredViewAsType(source, R.id.tv_post_name, "field 'tvPostName'", TextView.class);
        target.tvPostPingjia = Utils.findRequiredViewAsType(source, R.id.tv_post_pingjia, "field 'tvPostPingjia'", TextView.class);
        target.ivPostmanShoucang = Utils.findRequiredViewAsType(source, R.id.iv_postman_shoucang, "field 'ivPostmanShoucang'", ImageView.class);
        // Bound as a ConstraintLayout rather than a TextView or ImageView. If the layout element
        // changes type, the cast check fails at bind time.
        target.llPostMan = Utils.findRequiredViewAsType(source, R.id.ll_post_man, "field 'llPostMan'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        // Reads the field into a local so the fragment can still be reached for clearing after
        // this.target is set to null.
        ErrandsOrderDetailsFragment target = this.target;
        // A second call ends up here and throws, so the owning fragment must not unbind twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view field means the fragment no longer holds the old view hierarchy after
        // its view is destroyed.
        target.tvStatus = null;
        target.tvOrderType = null;
        target.tvOrderType2 = null;
        target.tvAddressUser = null;
        target.tvAddressUserPhone = null;
        target.tvAddressSend = null;
        target.tvAddressSendPhone = null;
        target.tvDistance = null;
        target.tvPrice = null;
        target.tvOrderNumber = null;
        target.tvOrderTime = null;
        target.tv_refund = null;
        target.tv_cancel = null;
        target.tv_do = null;
        target.ll_btn = null;
        target.srManage = null;
        target.tvBasics = null;
        target.tvGratuity = null;
        target.tvFreight = null;
        target.tvOrderPushTime = null;
        target.tvRemarks = null;
        target.ivPostman = null;
        target.tvPostName = null;
        target.tvPostPingjia = null;
        target.ivPostmanShoucang = null;
        target.llPostMan = null;
    }
}
