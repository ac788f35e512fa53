/*
 * Click handler that opens the registration flow from the held activity by passing "register", the
 * value of EXTRA_CODE_TYPE.REGISTER, to LoginUtils.gotoRegister.
 */
package com.eltalin.o2o.activity.mine;

import android.view.View;

import com.eltalin.o2o.utils.LoginUtils;

class RegisterClickListener implements View.OnClickListener {

    final RegisterActivityV2 activity;

    RegisterClickListener(RegisterActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginUtils.gotoRegister(activity,"register");
    }
}
