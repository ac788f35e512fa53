/*
 * Click handler that makes the held RegisterActivityV2 run its back-key behaviour by calling
 * onBackPressed.
 */
package com.eltalin.o2o.activity.mine;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final RegisterActivityV2 activity;

    BackClickListener(RegisterActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }


}
