/*
 * The one-argument constructor binds against the window's decor view; the two-argument one does
 * the lookups in source. All fields are set in the constructor, and unbind may run only once.
 */
package com.eltalin.o2o.activity.group;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.view.LoadListView;
import com.eltalin.baidushenghuo.views.MySwipeRefreshLayout;
import com.eltalin.soudian.R;

/**
 * ButterKnife binding of GroupComListActivity: fills its view fields from the layout and sends the
 * clicks to it; unbind clears them and the click listeners.
 */
public class GroupComListActivity_ViewBinding implements Unbinder {
  private GroupComListActivity target;

  private View imgLeftView;

  public GroupComListActivity_ViewBinding(GroupComListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupComListActivity_ViewBinding(final GroupComListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has another type.
    target.lvComment = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'lvComment'", LoadListView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.sr_manage, "field 'mSwipeLayout'", MySwipeRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.eltalin.common.R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_left, "method 'onViewClicked'");
    imgLeftView = view;
    // The debouncing listener drops further clicks until its re-enable runs on the main thread, so
    // a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GroupComListActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvComment = null;
    target.mSwipeLayout = null;
    target.tvTitle = null;

    // Removing the listener stops the view holding the activity through the inner class.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
  }
}
