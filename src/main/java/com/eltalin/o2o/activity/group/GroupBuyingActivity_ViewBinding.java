/*
 * ButterKnife binding for GroupBuyingActivity. The constructor looks up six views under a root
 * view and assigns them to the activity's fields. unbind sets those same fields back to null and
 * drops the reference to the activity. The activity's views have to be in place before
 * construction, because every lookup is required.
 */
package com.eltalin.o2o.activity.group;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.view.LoadListView;
import com.eltalin.baidushenghuo.views.MySwipeRefreshLayout;
import com.eltalin.soudian.R;

public class GroupBuyingActivity_ViewBinding implements Unbinder {
    private GroupBuyingActivity target;

    public GroupBuyingActivity_ViewBinding(GroupBuyingActivity target) {
        // With no root given, the window's decor view is used, so ids are searched across the
        // whole window content.
        this(target, target.getWindow().getDecorView());
    }

    public GroupBuyingActivity_ViewBinding(GroupBuyingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or has another view type, and the
        // quoted field name appears in that error.
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
        target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
        target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
        target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
        target.lvRecommend = Utils.findRequiredViewAsType(source, R.id.lv_recommend, "field 'lvRecommend'", LoadListView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.sr_manage, "field 'mSwipeLayout'", MySwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        GroupBuyingActivity target = this.target;
        // Because target is cleared on the first call, a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLeft = null;
        target.etSearchContent = null;
        target.llEdit = null;
        target.rl_top = null;
        target.lvRecommend = null;
        target.mSwipeLayout = null;
    }
}
