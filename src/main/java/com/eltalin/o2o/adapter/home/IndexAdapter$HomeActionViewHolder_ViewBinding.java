/*
 * Wires the rv_action field of an IndexAdapter.HomeActionViewHolder to the RecyclerView with id
 * R.id.rv_action inside a given item view, and undoes that wiring once through unbind.
 */
package com.eltalin.o2o.adapter.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalin.soudian.R;

public class IndexAdapter$HomeActionViewHolder_ViewBinding implements Unbinder {
  private IndexAdapter.HomeActionViewHolder target;

  public IndexAdapter$HomeActionViewHolder_ViewBinding(IndexAdapter.HomeActionViewHolder target, View source) {
    this.target = target;

    target.rv_action = Utils.findRequiredViewAsType(source, R.id.rv_action, "field 'rv_action'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IndexAdapter.HomeActionViewHolder target = this.target;
    // A second unbind call ends here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_action = null;
  }
}
