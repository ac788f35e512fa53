/*
 * Finds the views of a GroupShopInfoActivity layout by id, assigns them to the activity's fields,
 * and routes clicks on the comment row, the left image, the phone icon and the map row to the
 * activity's onViewClicked. Binding happens in full inside the constructor; unbind reverses it by
 * nulling every field and taking the four listeners off again. The target reference and the four
 * kept View fields link the two phases, and the binding can be cleared only once.
 */
package com.eltalin.o2o.activity.group;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.common.R;

public class GroupShopInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled at the start of unbind, which uses a null value to detect a
   * repeated call.
   */
  private GroupShopInfoActivity target;

  /**
   * Only llComment is also stored on the activity; the left image, phone icon and map row are held
   * solely here so their listeners can be removed.
   */
  private View llCommentView;
  private View imgLeftView;
  private View imgTelView;
  private View llMapView;

  @UiThread
  public GroupShopInfoActivity_ViewBinding(GroupShopInfoActivity target) {
    // The decor view is the search root, so these ids must already be present in the window's
    // content when this constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupShopInfoActivity_ViewBinding(final GroupShopInfoActivity target, View source) {
    this.target = target;

    // Only the title id is taken from com.eltalin.common.R. The others come from
    // com.eltalin.soudian.R but must live in the same tree.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgHeader = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.img_header, "field 'imgHeader'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_shopName, "field 'tvShopName'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.mGoodsRecycler = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.mGoodsRecycler, "field 'mGoodsRecycler'", RecyclerView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.tv_comment, "field 'tvComment'", TextView.class);
    View view;
    // The comment row is both a LinearLayout field and a click target, so it is fetched once and
    // cast; a missing id or wrong type throws with this description.
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.ll_comment, "field 'llComment' and method 'onViewClicked'");
    target.llComment = Utils.castView(view, com.eltalin.soudian.R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    llCommentView = view;
    // Every listener forwards the clicked view to the same onViewClicked, which must branch on
    // that view; the debouncing base drops clicks arriving too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCommentRecycler = Utils.findRequiredViewAsType(source, com.eltalin.soudian.R.id.mCommentRecycler, "field 'mCommentRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.img_left, "method 'onViewClicked'");
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The phone icon and map row, like the left image, get a listener but no field on the
    // activity.
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.img_tel, "method 'onViewClicked'");
    imgTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.eltalin.soudian.R.id.ll_map, "method 'onViewClicked'");
    llMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupShopInfoActivity target = this.target;
    // Calling unbind twice reaches this throw because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgHeader = null;
    target.tvShopName = null;
    target.tvIntro = null;
    target.tvAddress = null;
    target.tvDistance = null;
    target.mGoodsRecycler = null;
    target.tvComment = null;
    target.llComment = null;
    target.mCommentRecycler = null;

    // Each listener holds the activity through its captured target, so detaching all four keeps
    // these views from retaining the activity after unbinding.
    llCommentView.setOnClickListener(null);
    llCommentView = null;
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    imgTelView.setOnClickListener(null);
    imgTelView = null;
    llMapView.setOnClickListener(null);
    llMapView = null;
  }
}
