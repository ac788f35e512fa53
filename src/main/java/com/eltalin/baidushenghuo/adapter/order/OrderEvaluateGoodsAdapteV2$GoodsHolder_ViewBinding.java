/*
 * Connects the views of one OrderEvaluateGoodsAdapteV2.GoodsHolder to the matching ids in its row
 * layout through ButterKnife's helper. The constructor fills all seven view fields from the source
 * view. unbind clears those fields and the target reference, and can run only once per binding.
 */
package com.eltalin.baidushenghuo.adapter.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalin.baidushenghuo.R;

public class OrderEvaluateGoodsAdapteV2$GoodsHolder_ViewBinding implements Unbinder {
  private OrderEvaluateGoodsAdapteV2.GoodsHolder target;

  public OrderEvaluateGoodsAdapteV2$GoodsHolder_ViewBinding(OrderEvaluateGoodsAdapteV2.GoodsHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsSpec = Utils.findRequiredViewAsType(source, R.id.tv_goods_spec, "field 'tvGoodsSpec'", TextView.class);
    target.ivFabulous = Utils.findRequiredViewAsType(source, R.id.iv_fabulous, "field 'ivFabulous'", ImageView.class);
    target.rlZyOrderEvaluateAll = Utils.findRequiredViewAsType(source, R.id.rl_zy_order_evaluate_all, "field 'rlZyOrderEvaluateAll'", RelativeLayout.class);
    target.rbStar = Utils.findRequiredViewAsType(source, R.id.rb_star, "field 'rbStar'", RatingBar.class);
    target.etReview = Utils.findRequiredViewAsType(source, R.id.et_review, "field 'etReview'", EditText.class);
  }

  @Override
  public void unbind() {
    OrderEvaluateGoodsAdapteV2.GoodsHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding no longer refers to the
    // holder.
    this.target = null;

    target.ivGoods = null;
    target.tvGoodsName = null;
    target.tvGoodsSpec = null;
    target.ivFabulous = null;
    target.rlZyOrderEvaluateAll = null;
    target.rbStar = null;
    target.etReview = null;
  }
}
