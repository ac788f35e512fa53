/*
 * Click handler that closes the held RegisterActivityV2 by calling finish directly, bypassing
 * onBackPressed.
 */
package com.eltalin.o2o.activity.mine;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final RegisterActivityV2 activity;

    FinishClickListener(RegisterActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
