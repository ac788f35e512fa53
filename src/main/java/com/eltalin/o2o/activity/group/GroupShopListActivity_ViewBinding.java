/*
 * Binds seven views from a GroupShopListActivity layout to that activity's fields, and later
 * clears them. The constructor finds each view by id under a root view and casts it to the field's
 * type. unbind sets the same fields back to null and works only once for each binding object.
 */
package com.eltalin.o2o.activity.group;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.view.LoadListView;
import com.eltalin.baidushenghuo.views.MySwipeRefreshLayout;
import com.eltalin.soudian.R;

public class GroupShopListActivity_ViewBinding implements Unbinder {
  private GroupShopListActivity target;

  /**
   * Uses the window's decor view as the root for the lookups, so the activity's content view must
   * already be set when this runs.
   */
  public GroupShopListActivity_ViewBinding(GroupShopListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupShopListActivity_ViewBinding(GroupShopListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or its view has another type, and the
    // quoted field name goes into that error message.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.lvRecommend = Utils.findRequiredViewAsType(source, R.id.lv_recommend, "field 'lvRecommend'", LoadListView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.sr_manage, "field 'mSwipeLayout'", MySwipeRefreshLayout.class);
    target.tv_groupflag = Utils.findRequiredViewAsType(source, R.id.tv_groupflag, "field 'tv_groupflag'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupShopListActivity target = this.target;
    // A second call to unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.etSearchContent = null;
    target.llEdit = null;
    target.rl_top = null;
    target.lvRecommend = null;
    target.mSwipeLayout = null;
    target.tv_groupflag = null;
  }
}
