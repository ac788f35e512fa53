package com.eltalin.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens. mContext is this activity from onCreate on. Subclasses set their layout
 * and call initView() and then initData() (the Eggla/EasyInfo/Signin bases do it for theirs).
 * A screen that receives CommonEvent registers itself with EventBus.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    public abstract void initView();

    public abstract void initData();

    /**
     * Called after setContentView. hideSoftInput keeps the keyboard closed when the screen opens,
     * as the other bases do.
     */
    protected void initActivity(boolean hideSoftInput) {
        if (hideSoftInput) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    protected void jumpToActivity(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }
}
